package oracle.cluster.jwccred.seckeys.impl;

import java.nio.file.Path;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CRSKeytool;

/**
 * <p>This class is a wrapper for {@code CRSKeytool} that exposes its functionality through
 * simple delegating methods.</p>
 *
 */
public class CRSKeytoolUtil 
{
	/**
	 * Every public method delegates to this instance, which is fixed once the constructor has
	 * finished.
	 */
	private CRSKeytool m_crskeytool;
	
	/**
	 * Creates an instance of {@code CRSKeytoolUtil} using the existing security folder.
	 * 
	 * @throws StoreException when there is an unexpected error generating the wallet to store credentials.
	 *
	*/	
	public CRSKeytoolUtil() throws StoreException
	{
		m_crskeytool = new CRSKeytool();
	}
	
	/**
	 * Creates an instance of {@code CRSKeytoolUtil} indicating the credential store domain of the
	 * root certificate for CRS.
	 *
	 * @param ocrDomain	The credential store domain that holds the root certificate.
	 * 
	 * @throws StoreException	If there is an unexpected error in the credential store.
	 *
	*/
	public CRSKeytoolUtil(String ocrDomain) throws StoreException
	{
		m_crskeytool = new CRSKeytool(ocrDomain);
	}
	
	/**
	 * Creates an instance of {@code CRSKeytoolUtil} indicating the location of the current security wallet
	 * for CRS.
	 *
	 * @param walletDirectory	The path to the directory that contains the wallet-related files.
	 * 
	 * @throws StoreException	If there is an unexpected error in the credential store.
	 *
	*/	
	public CRSKeytoolUtil(Path walletDirectory) throws StoreException
	{
		m_crskeytool = new CRSKeytool(walletDirectory);
	}
	
	/**
	 * Creates an instance of {@code CRSKeytoolUtil} specifying the certificate for the current node,
	 * using the CRS certificate manager and the default security directory.
	 * 
	 * @param ocrDomain The domain to store the root key.
	 * @param certCN the common name of the root certificate.
	 * @param nodeName The name of the current node.
	 * @param dirLocation location of the root certificate
	 * @param keepRootWallet Flag passed to {@code CRSKeytool} to keep the existing root wallet
	 * 
	 * @throws StoreException	If the directory credential store cannot be initialized correctly.
	*/
	public CRSKeytoolUtil(String ocrDomain, String certCN, String nodeName, CRSKeytool.RootCertLocation dirLocation, boolean keepRootWallet) throws StoreException
	{
		// This constructor always uses the CRS certificate manager and passes a null security
		// directory to CRSKeytool.
		m_crskeytool = new CRSKeytool(ocrDomain, certCN, nodeName, dirLocation, keepRootWallet, CRSKeytool.CertificateManagerType.CRS_CERT_MANAGER, null);
	}
	
	/**
	 * <p>This constructor allows to specify the type of the {@code CertificateManager} that will be used to manage its certificates,
	 * and also allows to specify the path of the security directory.</p>
	 * 
	 * @param ocrDomain The domain to store the root key.
	 * @param certCN the common name of the root certificate.
	 * @param nodeName The name of the current node.
	 * @param rootCertLocation location of the root certificate
	 * @param keepRootWallet Flag passed to {@code CRSKeytool} to keep the existing root wallet
	 * @param certificateManagerType	The type of manager that will manage the certificates.
	 * @param securityDirectory	The path to the directory storing the security configuration.
	 * 
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public CRSKeytoolUtil(String ocrDomain, String certCN, String nodeName, CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet, CRSKeytool.CertificateManagerType certificateManagerType, Path securityDirectory) throws StoreException
	{
		m_crskeytool = new CRSKeytool(ocrDomain, certCN, nodeName, rootCertLocation, keepRootWallet, certificateManagerType, securityDirectory);
	}
	
	/**
	 * <p>Generates the root key for the cluster.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public void generateRootKey() throws ClientException, StoreException 
	{
		// Delegates directly to CRSKeytool; any wallet or store behaviour comes from there.
		m_crskeytool.generateRootKey();
	}
	
	/**
	 * <p>Exports the root keypair, generates the node key and exports the trusted certificates.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public void rekey() throws ClientException, StoreException
	{
		// Order matters: the root keypair is exported first so the node key can be generated from
		// it, and the trusted certificates are exported afterwards.
		m_crskeytool.exportRootKeypair();
		m_crskeytool.generateNodeKey();
		m_crskeytool.exportTrustedCertificates();
	}
	
	/**
	 * <p>Generates a node key for the node where this is invoked.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public void generateNodeKey() throws ClientException, StoreException
	{
		// Same as rekey without the final step: the root keypair is exported before the node key
		// is generated, and the trusted certificates are not exported.
		m_crskeytool.exportRootKeypair();
		m_crskeytool.generateNodeKey();
	}
	
	/**
	 * <p>Exports the trusted certificates in the CRS security store.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public void exportTrustedEntries() throws ClientException, StoreException
	{
		m_crskeytool.exportTrustedCertificates();
	}
	
	/**
	 * <p>Prints the public root certificate.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 */
	public void printRootPublicCert() throws ClientException, StoreException
	{
		m_crskeytool.printRootPublicCert();
	}
	
	/**
	 * <p>Returns the public root certificate for the cluster.</p>
	 * 
	 * @throws ClientException  when the application has detected an unexpected error of the root key.
	 * @throws StoreException 	If there is an unexpected error in the credential store.
	 * 
	 * @return the public root certificate of the cluster.
	 */
	public String getClusterRootCert() throws ClientException, StoreException
	{
		return m_crskeytool.getClusterRootCert();		
	}
	
	/**
	 * <p>Adds a certificate entry to the store.</p>
	 * 
	 * @param alias 		the alias of the certificate entry.
	 * @param encodedKey	the Base64 encoded certificate.
	 * 
	 * @throws StoreException	If the certificate cannot be added or the information cannot be stored.
	 */
	public void addTrustEntry(String alias, String encodedKey) throws StoreException
	{
		m_crskeytool.addTrustEntry(alias, encodedKey);
	}
	
	/**
	 * Copies the JRE cacerts file using the given password; every exception comes from CRSKeytool.
	 */
	public void copyJRECacerts(char[] cacertsPwd) throws ClientException, StoreException 
	{
		m_crskeytool.copyJRECacerts(cacertsPwd);
	}
	
	/**
	 * Returns the path of the security directory.
	 * 
	 * @return the path of the security directory.
	 */
	public String getSecurityDirectory()
	{
		return m_crskeytool.getSecurityDirectory();
	}

	
	/**
	 * Returns the file path of the node keystore.
	 * 
	 * @return the location of the node keystore.
	 */
	public String getKeystoreFile()
	{
		return m_crskeytool.getKeystoreFile();
	}

	
	/**
	 * Returns the file path of the truststore.
	 * 
	 * @return the location of the truststore.
	 */
	public String getTruststoreFile()
	{
		return m_crskeytool.getTruststoreFile();
	}
	

	/**
	 * Path getters below return what CRSKeytool computed for its security directory.
	 */
	public String getCacertsFile() 
	{
		return m_crskeytool.getCacertsFile();
	}

	public String getRootWalletFile() 
	{
		return m_crskeytool.getRootWalletFile();
	}
	
	
	public String getPEMFile()
	{
		return m_crskeytool.getPEMFile();
	}
}
