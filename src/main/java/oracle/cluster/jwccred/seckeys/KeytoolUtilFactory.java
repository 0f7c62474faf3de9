package oracle.cluster.jwccred.seckeys;

import java.nio.file.Path;

import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.impl.CRSKeytoolUtil;

/**
 * Thin factory: every overload builds a new CRSKeytoolUtil with no caching, so each call returns a
 * separate instance. Any StoreException comes from the constructor.
 */
public class KeytoolUtilFactory {
	/**
	 * Give server certtool utility with Root certificate location from
	 * CREDSTORE
	 * 
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance() throws StoreException {
		// Uses the constructor defaults for cluster UID, root certificate location and log file.
		return new CRSKeytoolUtil();
	}

	/**
	 * Give server certtool utility with root certificate cluster UID from
	 * CREDSTORE
	 * 
	 * @param clusterUID
	 *            - cluster UID
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String clusterUID) throws StoreException {
		return new CRSKeytoolUtil(clusterUID);
	}

	/**
	 * Give server certtool utility with a log file path.
	 * <p>
	 * If tool execution fails due to errors, then dump the logs into specified file
	 * name.
	 * </p>
	 * 
	 * @param logFilePath
	 *            - Name of the file to dump log messages in case of failures
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(Path logFilePath) throws StoreException {
		return new CRSKeytoolUtil(logFilePath);
	}

	/**
	 * Give server certtool utility with all below parameters
	 * 
	 * @param clusterUID
	 *            - Cluster UID
	 * @param rootCertLocation
	 *            - Gets the location of root certificate from wallet or or uses
	 *            certtool defaults
	 * @param generateRoot
	 *            - set to true if root certificate generation is needed otherwise
	 *            false
	 * 
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String clusterUID, String oracleUID, String oracleGID,
			CRSKeytool.RootCertLocation rootCertLocation, boolean generateRoot) throws StoreException {
		// No log file path is passed here, so failure logs are not dumped to a file; use the
		// seven-argument overload when that is needed.
		return new CRSKeytoolUtil(clusterUID, oracleUID, oracleGID, rootCertLocation, generateRoot);
	}

	/**
	 * Give server certtool utility with all below parameters
	 * <p>
	 * If tool execution fails due to errors, then dump the logs into specified file
	 * name.
	 * </p>
	 * 
	 * @param clusterUID
	 *            - Cluster UID
	 * 
	 * @param oracleUID
	 *            - Oracle UID
	 * 
	 * @param oracleGID
	 *            - Oracle GID
	 * 
	 * @param rootCertLocation
	 *            - Gets the location of root certificate from wallet or or uses
	 *            certtool defaults
	 * @param generateRoot
	 *            - set to true if root certificate generation is needed otherwise
	 *            false
	 * 
	 * @param computeMode
	 *            - Certificate manager type
	 * 
	 * @param logFilePath
	 *            - Name of the file to dump log messages in case of failures
	 * 
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String clusterUID, String oracleUID, String oracleGID,
			CRSKeytool.RootCertLocation rootCertLocation, boolean generateRoot, CRSKeytool.CertificateManagerType computeMode, Path logFilePath) throws StoreException {
		// The arguments are passed to the constructor in the same order they are received, so
		// callers must keep the UID, GID and cluster UID positions straight because all three are
		// strings.
		return new CRSKeytoolUtil(clusterUID, oracleUID, oracleGID, rootCertLocation, generateRoot, computeMode, logFilePath);
	}
}
