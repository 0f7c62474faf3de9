/*
 * Manages a cluster root certificate kept in a wallet under the directory given at construction.
 * The host name, a common name built from it, and every wallet path are captured once in the
 * constructor. For the WALLET_FILE location, generateRootKey creates the directory and wallet if
 * they are absent, replaces the entry for the common name with a self-signed certificate, and then
 * stores a random secret under ROOTCERT_ACCOUNT. readStorePassword later reads that secret back,
 * and trusted entries are read from the same wallet. Errors from the PKI helper are traced and
 * rethrown as StoreException, or as IllegalStateException where no checked exception is declared.
 */
package oracle.cluster.jwccred.seckeys;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.jwccred.helpers.PasswordGeneratorHelper;
import oracle.ops.mgmt.trace.Trace;

/**
 * A WalletCertificateManager keeps the cluster root certificate in a wallet located in a given directory,
 * together with a certificate account whose secret protects the certificate data, and retrieves the
 * trusted certificates stored in that wallet.
 */
public class WalletCertificateManager implements CertificateManager
{
	/**
	 * Read once when the class loads; if the variable is not set, System.getenv yields null and
	 * getCRSHome returns null.
	 */
	private static final String ORACLE_HOME = System.getenv("ORACLE_HOME");
	private static final String ROOT_SUFFIX = "_root";
	private final String m_crsHome;
	private final String m_hostName;
	private final String m_certCN;
	private final String m_securityDir;
	private final String m_rootWalletDir;
	private final String m_rootWalletFile;
	
	public WalletCertificateManager(Path walletDirectory) throws IllegalStateException
	{
		try
		{
			m_crsHome = ORACLE_HOME;
			m_hostName = InetAddress.getLocalHost().getHostName();
			// The common name appends the suffix to the local host name, so host "node1" gives
			// "node1_root".
			m_certCN = InetAddress.getLocalHost().getHostName() + ROOT_SUFFIX;
			m_securityDir = walletDirectory.toString();
			// The security directory and the root wallet directory are the same path. The wallet
			// file is that directory joined with CRSKeytool.ROOT_WALLET_FILE using the platform
			// separator.
			m_rootWalletDir = m_securityDir;
			m_rootWalletFile = m_rootWalletDir + File.separator + CRSKeytool.ROOT_WALLET_FILE;
		}
		catch (UnknownHostException e)
		{
			Trace.out("Unexpected error while creating WalletCertificateManager instance.", e);
			// A host name that cannot be resolved becomes an unchecked exception, so no instance
			// is created without one.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * The root keypair is already kept in the wallet, so this method only
	 * reports the location of the wallet file.
	 */
	@Override
	public void getRootKeypairToWallet() throws StoreException 
	{
		Trace.out("Cluster root keypair retrieved to wallet file " + m_rootWalletFile);
	}

	/**
	 * Only the WALLET_FILE location is handled; any other location is traced and raises
	 * StoreException. keepRootWallet is not read here.
	 */
	@Override
	public void generateRootKey(CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet) throws StoreException 
	{
		switch (rootCertLocation)
		{
			case WALLET_FILE:
				generateRootKeyInWallet();
				break;
				
			default:
				
				Trace.out("Location " + rootCertLocation + " not supported for " + WalletCertificateManager.class.getSimpleName() + '.');
				throw new StoreException();				
		}
	}

	@Override
	public void createRootAccount() throws StoreException 
	{
		Trace.out("Creating cluster root certificate account in " + m_rootWalletFile + "... ");
		
		try 
		{
			// Each call generates a fresh random secret of ORAPKI_PWD_LENGTH characters that match
			// ORAPKI_PWD_REGEX. readStorePassword retrieves it later under the same
			// ROOTCERT_ACCOUNT key.
			OraPKIUtil.storeSecretInWallet(m_rootWalletDir, ROOTCERT_ACCOUNT, PasswordGeneratorHelper.generateRandomPassword(ORAPKI_PWD_LENGTH, ORAPKI_PWD_REGEX));
			Trace.out("Cluster root certificate account has been created in " + m_rootWalletFile);
		} 
		catch (OraPKIUtilException | NoSuchAlgorithmException e) 
		{
			Trace.out("Unexpected error while creating root certificate account" + "in " + m_rootWalletFile, e);
			// A helper failure and a missing random algorithm are both reported as StoreException,
			// with messages gathered by CRSKeytool.getExceptionMessages.
			throw new StoreException(CRSKeytool.getExceptionMessages(e), e);
		}		
	}

	@Override
	public Map<String, KeyStore.TrustedCertificateEntry> getTrustedCertificateEntries() throws ClientException, StoreException
	{		
		Trace.out("Retrieving cluster trusted entries from " + m_rootWalletFile + "...");
		
		try
		{
			Map<String, KeyStore.TrustedCertificateEntry> trustedCertEntries = OraPKIUtil.getTrustedCertificatesEntryFromWallet(m_rootWalletDir);
			Trace.out("Trusted entries retrieved: " + trustedCertEntries.keySet());
			
			return trustedCertEntries;
		}
		catch (OraPKIUtilException e)
		{
			Trace.out("Unexpected error while retrieving trusted certificate" + "entries from " + m_rootWalletFile, e);
			throw new StoreException(CRSKeytool.getExceptionMessages(e), e);			
		}
	}

	@Override
	public KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws ClientException, StoreException 
	{
		return null;
	}

	@Override
	public void addTrustEntry(String alias, String encodedKey) throws StoreException {
		
	}

	@Override
	public String getSecurityDirectory() throws IllegalStateException
	{
		return m_securityDir;
	}

	@Override
	public char[] readStorePassword() 
	{
		char[] password = null;
		
		try
		{
			password = OraPKIUtil.getSecret(m_rootWalletDir, ROOTCERT_ACCOUNT);
		}
		catch (OraPKIUtilException e)
		{
			Trace.out("Unexpected error while retrieving the certificate data password from " + m_rootWalletFile, e);
			// This method declares no checked exception, so a failed lookup is rethrown unchecked
			// rather than as StoreException.
			throw new IllegalStateException(e);
		}
		
		return password;
	}
	
	private void generateRootKeyInWallet() throws StoreException
	{
		Trace.out("Generating cluster root keypair in wallet in " + m_rootWalletDir + "... ");

		// mkdir creates only the last path element, so the parent directory must already exist.
		if (!Files.exists(Paths.get(m_rootWalletDir)))
			new File(m_rootWalletDir).mkdir();
		
		// The wallet is created only when its file is missing, so an existing wallet and its other
		// entries are kept.
		if (!Files.exists(Paths.get(m_rootWalletFile)))
		{
			String command = String.format(CRSKeytool.OrapkiCommand.CREATE_WALLET.getCommand(), m_rootWalletDir);
			CRSKeytool.executeCommand(command, "GenerateRootKey - Error while generating root wallet " + m_rootWalletDir);
		}

		try 
		{
			// The entry for the common name is deleted before a certificate is added under the
			// same name. A failure here stops generation before the certificate and account steps
			// run.
			OraPKIUtil.deleteCertificateEntryFromWallet(m_rootWalletDir, m_certCN);
		} 
		catch (OraPKIUtilException e) 
		{
			Trace.out(e.getMessage());
			throw new StoreException(CRSKeytool.getExceptionMessages(e), e);			
		}
		
		CRSKeytool.addSSCertificateToWallet(getCertCN(), m_rootWalletDir);
		// The account secret is stored only after the certificate has been added to the wallet.
		createRootAccount();
	}

	@Override
	public String getCRSHome() {
		return m_crsHome;
	}

	@Override
	public String getCertCN() {
		return m_certCN;
	}

	@Override
	public String getHostName() {
		return m_hostName;
	}

	@Override
	public List<String> getHostIPAddress() throws IllegalStateException
	{
		try 
		{
			List<String> ips = new ArrayList<>();
			// Only the single address that getLocalHost resolves is returned, not one per network
			// interface.
			ips.add(InetAddress.getLocalHost().getHostAddress());
			return ips;
		} 
		catch (UnknownHostException e)
		{
			Trace.out("Exception while retrieving local host addresses: " + e.getMessage());
			throw new IllegalStateException(e);
		}		
	}

	@Override
	public String getRootWalletDir() {
		return m_rootWalletDir;
	}

	@Override
	public String getRootWalletFile() {
		return m_rootWalletFile;
	}

	@Override
	public String getDefaultOwner() 
	{
		return "";
	}

	@Override
	public String getDefaultGroup() 
	{
		return "";
	}
}
