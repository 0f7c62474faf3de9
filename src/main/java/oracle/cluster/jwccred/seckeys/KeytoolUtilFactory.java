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
		// Uses the constructor defaults for the store domain, certificate CN, node name and root
		// certificate location.
		return new CRSKeytoolUtil();
	}

	/**
	 * Give server certtool utility with the root certificate from the given
	 * CREDSTORE domain
	 * 
	 * @param ocrDomain
	 *            - CREDSTORE domain of the root certificate
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String ocrDomain) throws StoreException {
		return new CRSKeytoolUtil(ocrDomain);
	}

	/**
	 * Give server certtool utility with the root certificate wallet in the given
	 * directory.
	 * 
	 * @param walletDirectory
	 *            - Directory of the root certificate wallet
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(Path walletDirectory) throws StoreException {
		return new CRSKeytoolUtil(walletDirectory);
	}

	/**
	 * Give server certtool utility with all below parameters
	 * 
	 * @param ocrDomain
	 *            - CREDSTORE domain of the root certificate
	 * @param certCN
	 *            - Common name of the root certificate
	 * @param nodeName
	 *            - Name of the node
	 * @param rootCertLocation
	 *            - Gets the location of root certificate from wallet or or uses
	 *            certtool defaults
	 * @param keepRootWallet
	 *            - set to true to keep the existing root wallet otherwise
	 *            false
	 * 
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String ocrDomain, String certCN, String nodeName,
			CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet) throws StoreException {
		// No wallet directory is passed here, so the CRS certificate manager is used; use the
		// seven-argument overload for a wallet.
		return new CRSKeytoolUtil(ocrDomain, certCN, nodeName, rootCertLocation, keepRootWallet);
	}

	/**
	 * Give server certtool utility with all below parameters
	 * 
	 * @param ocrDomain
	 *            - CREDSTORE domain of the root certificate
	 * 
	 * @param certCN
	 *            - Common name of the root certificate
	 * 
	 * @param nodeName
	 *            - Name of the node
	 * 
	 * @param rootCertLocation
	 *            - Gets the location of root certificate from wallet or or uses
	 *            certtool defaults
	 * @param keepRootWallet
	 *            - set to true to keep the existing root wallet otherwise
	 *            false
	 * 
	 * @param certManagerType
	 *            - Certificate manager type
	 * 
	 * @param walletDirectory
	 *            - Directory of the root certificate wallet
	 * 
	 * @return The {@link CRSKeytoolUtil} instance
	 */
	public static CRSKeytoolUtil getCRSKeytoolUtilInstance(String ocrDomain, String certCN, String nodeName,
			CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet, CRSKeytool.CertificateManagerType certManagerType, Path walletDirectory) throws StoreException {
		// The arguments are passed to the constructor in the same order they are received, so
		// callers must keep the domain, CN and node name positions straight because all three are
		// strings.
		return new CRSKeytoolUtil(ocrDomain, certCN, nodeName, rootCertLocation, keepRootWallet, certManagerType, walletDirectory);
	}
}
