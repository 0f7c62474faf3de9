/*
 * Manages the cluster root certificate: it builds a root wallet on disk, stores that wallet as a
 * keypair entry in the local (OLR) or shared (OCR) credential store, and, for OCR, also creates a
 * password account and publishes the root public certificate as a trusted entry. Every path,
 * domain and identity value is fixed once in the constructor, and the store operations run as
 * CRSKeytool commands or through the credentials API. Order matters for OCR: the wallet must exist
 * before the keypair is added, and the root account must exist before the trusted entry is
 * published, because publishing reads the account's password to open the wallet.
 */
package oracle.cluster.jwccred.seckeys;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.PasswordAuthentication;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.CredentialsACLPerm;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.jwccred.common.CRSCredManagerHelper;
import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.helpers.PasswordGeneratorHelper;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsControl;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;
import oracle.cluster.jwccred.users.UserAlreadyExistsException;
import oracle.cluster.jwccred.users.UserNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class CRSCertificateManager implements CertificateManager
{

	/**
	 * Default OCR domain for the cluster root certificate
	 */
	public final static String ROOTCERT_DOMAIN = "rootcert";

	/**
	 * Default location for imported/application certificate entries
	 */
	public final static String KEYSTORE_DOMAIN = "";

	/**
	 * Default location for trusted certificate entries
	 */
	public final static String TRUSTSTORE_DOMAIN = "trustcertificates";

	/**
	 * Domain separator
	 */
	public final static String DOMAIN_SEP = "/";

	/**
	 * Credential store error code for an non existent entry.
	 */
	public final static String CLSCRED1079_ERROR = "CLSCRED1079";

	/**
	 * CRS home path
	 */
	private final String m_crsHome;
	/**
	 * Hostname
	 */
	private final String m_hostName;
	/**
	 * Node name
	 */
	private final String m_nodeName;
	/**
	 * Certificate CN
	 */
	private final String m_certCN;
	/**
	 * OCR domain
	 */
	private final String m_ocrDomain;
	/**
	 * Security directory
	 */
	private final String m_securityDir;
	/**
	 * Root wallet directory
	 */
	private final String m_rootWalletDir;
	/**
	 * Root wallet file
	 */
	private final String m_rootWalletFile;

	/**
	 * CRSSM Key manager
	 */
	private final SecurityKeyManager m_crsKeyMgr;

	public CRSCertificateManager()
	{
		// Uses all defaults: the rootcert domain, the cluster GUID as certificate CN, and the
		// local node name.
		this(null, null, null);
	}

	/**
	 * Any null argument is replaced by its default, so the resulting fields are never null unless
	 * the cluster utilities themselves return null.
	 */
	public CRSCertificateManager(String ocrDomain, String certCN, String nodeName)
	{
		try
		{
			m_crsHome = (new Util()).getCRSHome();
			m_hostName = Cluster.getHostName();
			m_ocrDomain = (ocrDomain != null) ? ocrDomain : ROOTCERT_DOMAIN;
			m_certCN = (certCN != null) ? certCN : (new ClusterUtil()).getClusterGUID();
			m_nodeName = (nodeName != null) ? nodeName : (new ClusterUtil()).getLocalNodeName();
			m_crsKeyMgr = new CRSSecurityKeyManager(m_ocrDomain);
			// Must run after m_crsHome and m_nodeName are set, because getSecurityDirectory builds
			// the path from them; at this point m_securityDir is still null, so the value is
			// computed rather than returned from the field.
			m_securityDir = getSecurityDirectory();
			m_rootWalletDir = m_securityDir + File.separator + CRSKeytool.ROOT_WALLET_DIR;
			m_rootWalletFile = m_rootWalletDir + File.separator + CRSKeytool.ROOT_WALLET_FILE;
		} catch (UtilException | ClusterException | ClusterUtilException e)
		{
			Trace.out("Unexpected error while creating CRSCertificateManager instance.", e);
			// Checked lookup failures become an unchecked IllegalStateException, so construction
			// either fully succeeds or throws.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void getRootKeypairToWallet() throws StoreException
	{
		// Exports the stored keypair into m_rootWalletFile, overwriting any earlier wallet file;
		// createTrustCertDomain relies on this file to read the root certificate.
		Trace.out("Retrieving root keypair from OCR[" + m_ocrDomain + "]... ");

		// Refresh empty wallet directory
		if (!Files.exists(Paths.get(m_rootWalletDir)))
		{
			// File.mkdir creates only the last path level, so the security directory itself must
			// already exist.
			new File(m_rootWalletDir).mkdir();
		} else if (Files.exists(Paths.get(m_rootWalletFile)))
		{
			// Removing the old file first makes the export write a fresh wallet rather than leave
			// stale content behind.
			CRSKeytool.deleteFile(m_rootWalletFile);
		}

		// Export root certificate data to a wallet directory
		CRSKeytool.executeCommand(
				String.format(CRSKeytool.CredMaintCommand.GET_KEYPAIR.getCommand(), m_ocrDomain, m_rootWalletFile),
				"GetRootKeyPair - Error retrieving cluster root certificate from OCR [" + m_ocrDomain + "]" + " to file "
						+ m_rootWalletFile);

		Trace.out("Cluster root keypair retrieved to wallet file " + m_rootWalletFile);
	}

	@Override
	public void generateRootKey(CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet) throws StoreException
	{

		// WALLET_FILE only builds the on-disk wallet; the two store locations also rebuild the
		// wallet unless keepRootWallet is true, in which case the existing m_rootWalletFile is
		// stored as it is.
		switch (rootCertLocation)
		{
		case WALLET_FILE:
			generateRootKeyInWallet();
			break;
		case LOCAL_STORE:
			generateRootKeyInOLR(keepRootWallet);
			break;
		case SHARED_STORE:
			generateRootKeyInOCR(keepRootWallet);
			break;
		}
	}

	@Override
	public void createRootAccount() throws StoreException
	{

		// Sets a new random password on each call, either by adding the account or, if it already
		// exists, by updating it; readStorePassword later returns this password.
		Trace.out("Creating cluster root certificate account in OCR[" + m_ocrDomain + "]... ");
		CredentialsControl credCntl = null;
		PasswordAuthentication pa = null;
		try
		{
			// Create rootcertadmin account in OCR
			pa = new PasswordAuthentication(ROOTCERT_ACCOUNT,
					PasswordGeneratorHelper.generateRandomPassword(ORAPKI_PWD_LENGTH, ORAPKI_PWD_REGEX));
			// The account is stored under the configured OCR domain, where readStorePassword
			// reads it.
			credCntl = new CredentialsCtlImpl(new CRSCredManager(m_ocrDomain, ""));
			// Throws UserAlreadyExistsException when the account is present, which sends control
			// to the update branch below.
			credCntl.addCredential(pa);

			Trace.out("Cluster root certificate account has been created in OCR[" + m_ocrDomain + "]");
		} catch (UserAlreadyExistsException | NoSuchAlgorithmException e)
		{
			Trace.out("Cluster root certificate account is already created in OCR[" + m_ocrDomain
					+ "]; update with new password.");
			try
			{
				// Replaces the password of the existing account with the one just generated.
				credCntl.updateCredential(pa);
			} catch (UserNotFoundException e1)
			{
				Trace.out("Unexpected error while updating rootcert credential in OCR.", e1);
				throw new StoreException(CRSKeytool.getExceptionMessages(e1), e1);
			}
		}

	}

	@Override
	public Map<String, KeyStore.TrustedCertificateEntry> getTrustedCertificateEntries() throws ClientException, StoreException
	{
		// Returns every trusted certificate entry stored under the trustcertificates domain below
		// m_ocrDomain.
		Trace.out("Retrieving cluster trusted entries from OCR[" + m_ocrDomain + "]... ");

		Map<String, KeyStore.TrustedCertificateEntry> result = null;

		CRSSecurityKeyManager keyManager = new CRSSecurityKeyManager(m_ocrDomain);
		result = keyManager.getKeyEntriesFromCredStore(TRUSTSTORE_DOMAIN,
				KeyStore.TrustedCertificateEntry.class);

		Trace.out("Trusted entries retrieved: " + result.keySet());

		return result;

	}

	@Override
	public KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws ClientException, StoreException
	{
		// Reads the entry whose alias is m_certCN, the same alias createTrustCertDomain uses when
		// it publishes the root certificate.
		Trace.out("Retrieving cluster root public certificate from OCR[" + m_ocrDomain + "]...");
		// Read the root certificate from the trust store domain
		return m_crsKeyMgr.importTrustedCertificateEntry(TRUSTSTORE_DOMAIN, m_certCN);
	}

	@Override
	public void addTrustEntry(String alias, String encodedKey) throws StoreException
	{

		// With the default domain this is "rootcert/trustcertificates".
		String domainPath = m_ocrDomain + DOMAIN_SEP + TRUSTSTORE_DOMAIN;

		// encodedKey is the Base64 text of the certificate bytes.
		Trace.out("Adding trust entry to cluster [alias:" + alias + ", encodedKey:" + encodedKey + "] in OCR[" + m_ocrDomain + "]");

		try
		{
			// Add trust certificate
			byte[] keyBytes = Base64.getDecoder().decode(encodedKey);

			CertificateFactory cf = CertificateFactory.getInstance(CRSKeytool.X509);
			// Bytes that do not form a valid X.509 certificate raise CertificateException, which
			// is rethrown as StoreException below; invalid Base64 text instead raises
			// IllegalArgumentException from the decoder and is not converted.
			Certificate certificate = cf.generateCertificate(new ByteArrayInputStream(keyBytes));
			KeyStore.TrustedCertificateEntry tce = new KeyStore.TrustedCertificateEntry(certificate);
			// Stores the certificate under the given alias, so adding the same alias again targets
			// the same entry.
			m_crsKeyMgr.exportTrustedCertificateEntry(TRUSTSTORE_DOMAIN, alias, tce.getTrustedCertificate());
			// Set sharedkeys credentials set permissions
			setCredentialsPermissions(domainPath, CredentialsType.SHAREDKEY, CredentialsACLPerm.READ);

			Trace.out("Trust Entry [" + alias + "] added to in OCR[" + m_ocrDomain + "]");

		} catch (ClientException | CertificateException e)
		{
			Trace.out(e.getMessage());
			throw new StoreException(CRSKeytool.getExceptionMessages(e), e);
		}

	}

	/**
	 * After construction this always returns the cached field; only the constructor's call
	 * computes the path.
	 */
	@Override
	public String getSecurityDirectory() throws IllegalStateException
	{

		// Set crsSecurityDir only once
		if (m_securityDir != null)
			return m_securityDir;

		// Evaluate security directory, from current context data
		StringBuilder securityDir = new StringBuilder("");
		try
		{

			ClusterwareInfo clusterwareInfo = new ClusterwareInfo();
			// The path is <Oracle base>/crsdata/<node>/security; for example, base /u01/app/grid
			// and node node1 give /u01/app/grid/crsdata/node1/security.
			securityDir.append(
					clusterwareInfo.getOracleBaseLoc(m_crsHome, Version.getCurrentVersion()));
			securityDir.append(File.separator).append("crsdata").append(File.separator).append(m_nodeName);
			securityDir.append(File.separator).append("security");

		} catch (InstallException e)
		{
			Trace.out("Unexpected error while calculating security directory", e);
			throw new IllegalStateException(e);
		}

		Trace.out("Security directory path: " + securityDir);

		return securityDir.toString();
	}

	/**
	 * Returns the password that createRootAccount last stored for the root account, and throws
	 * IllegalStateException if the account is missing or cannot be read.
	 */
	@Override
	public char[] readStorePassword()
	{

		CredentialsControl credCntl;
		credCntl = new CredentialsCtlImpl(new CRSCredManager(m_ocrDomain, ""));
		PasswordAuthentication pa;

		try
		{
			pa = credCntl.getAuthentication(ROOTCERT_ACCOUNT);
			return pa.getPassword();

		} catch (UserNotFoundException | StoreException e)
		{
			Trace.out("Unexpected error while retrieving certificate data password from OCR[" + m_ocrDomain + "]", e);
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Builds an empty wallet directory, creates a wallet in it with the orapki command, then adds
	 * a certificate whose CN is m_certCN.
	 */
	private void generateRootKeyInWallet() throws StoreException
	{
		Trace.out("Generating cluster root keypair in wallet in " + m_rootWalletDir + "... ");

		// Create an empty wallet directory
		if (!Files.exists(Paths.get(m_rootWalletDir)))
		{
			new File(m_rootWalletDir).mkdir();

		} else if (Files.exists(Paths.get(m_rootWalletFile)))
		{
			CRSKeytool.deleteFile(m_rootWalletFile);

		}

		// Generate root certificate data in wallet directory
		CRSKeytool.executeCommand(String.format(CRSKeytool.OrapkiCommand.CREATE_WALLET.getCommand(), m_rootWalletDir),
				"GenerateRootKely - Error while generating root wallet " + m_rootWalletDir);
		// The CN is taken from getCertCN, which by default holds the cluster GUID.
		CRSKeytool.addSSCertificateToWallet(getCertCN(), m_rootWalletDir);
	}

	/**
	 * Writes the wallet into the local store using the local option; with keepRootWallet true,
	 * m_rootWalletFile must already exist.
	 */
	private void generateRootKeyInOLR(boolean keepRootWallet) throws StoreException
	{

		Trace.out("Generating cluster root keypair in OLR... ");

		// Generate the root wallet if necessary
		if (!keepRootWallet)
		{
			generateRootKeyInWallet();
		}

		// Deleting first, with a missing entry tolerated, makes the add below replace any previous
		// keypair.
		deleteKeypairCredential(true);

		addKeypairCredential(true);

		Trace.out("Cluster root keypair generated in OLR");

	}

	/**
	 * Same delete-then-add as the OLR path, without the local option, followed by setup of the
	 * root account and the trust domain.
	 */
	private void generateRootKeyInOCR(boolean keepRootWallet) throws StoreException
	{

		Trace.out("Generating cluster root keypair in OCR... ");

		// Generate the root wallet if necessary
		if (!keepRootWallet)
		{
			generateRootKeyInWallet();
		}

		deleteKeypairCredential(false);

		// Add the root wallet file in OCR containing the root certificate info
		addKeypairCredential(false);

		try
		{
			// Must run before createTrustCertDomain, which calls readStorePassword and therefore
			// needs this account.
			createRootAccount();
			createTrustCertDomain();
		} catch (ClientException e)
		{
			Trace.out(e.getMessage());
			throw new StoreException(CRSKeytool.getExceptionMessages(e), e);

		}

		Trace.out("Cluster root keypair generated in OCR");
	}

	/**
	 * Creates the shared-key set for trusted entries, reloads the stored keypair into the wallet,
	 * publishes its certificate under m_certCN, and grants READ on the domain, all inside one
	 * credentials context.
	 */
	private void createTrustCertDomain() throws StoreException, ClientException
	{

		String domainPath = m_ocrDomain + DOMAIN_SEP + TRUSTSTORE_DOMAIN;

		// Paired with finalizeContext in the finally block, so the context is closed on both
		// success and failure.
		CRSCredManagerHelper.initContext();
		try
		{
			// Create trustcertificates set of shared keys
			CRSCredManagerHelper.initCredentialsSet(CredentialsType.SHAREDKEY, domainPath);

			// Retrieve the root keypair into the root wallet
			getRootKeypairToWallet();

			// Publish the root public certificate as a trusted entry
			m_crsKeyMgr.exportTrustedCertificateEntry(TRUSTSTORE_DOMAIN, m_certCN,
					CRSKeytool.getRootKeyPair(m_rootWalletDir, readStorePassword()).getCertificate());

			// The root certificate is published before permissions are granted on the domain.
			setDomainPermissions(domainPath, CredentialsACLPerm.READ);

		} catch (StoreException | ClientException e)
		{
			Trace.out("Error while creating trustCertificates credentials set in " + domainPath);
			// The original exception is rethrown unchanged after tracing.
			throw e;
		} finally
		{
			CRSCredManagerHelper.finalizeContext();
		}
	}

	/**
	 * Sets the domain owner to the CRS owner, sets the group only when getDefaultGroup is
	 * non-empty (that is, on Unix), and applies the given group permissions.
	 */
	private void setDomainPermissions(String domainPath, CredentialsACLPerm... defaultPermissions) throws StoreException
	{

		CRSCredManagerHelper.initContext();

		try
		{
			CredDomain credDomain = CredentialsFactory.getInstance().getDomainByPath(domainPath);
			credDomain.setOwner(getDefaultOwner());
			String defaultGroup = getDefaultGroup();
			if (!defaultGroup.isEmpty())
				credDomain.setPGroup(defaultGroup);
			// A call without permission arguments passes an empty array, not null, so
			// setPGroupPerms still runs.
			if (defaultPermissions != null)
				credDomain.setPGroupPerms(defaultPermissions);
			
			Trace.out("Domain "+domainPath+" owner/group set to "+credDomain.getOwner()+"/"+credDomain.getPGroup()
			+" with group permissions "+credDomain.getPGroupPerms());

		} catch (IllegalStateException | NotExistsException | CredentialsException e)
		{
			Trace.out("Error while changing permissions to domain " + domainPath);
			throw new StoreException(e.getMessage(), e);
		} finally
		{
			CRSCredManagerHelper.finalizeContext();
		}

	}

	/**
	 * Same ownership rules as setDomainPermissions, but applied to one credentials set of the
	 * given type within the domain.
	 */
	private void setCredentialsPermissions(String domainPath, CredentialsType credSetType,
			CredentialsACLPerm... defaultPermissions) throws StoreException
	{

		CRSCredManagerHelper.initContext();

		try
		{
			CredDomain credDomain = CredentialsFactory.getInstance().getDomainByPath(domainPath);
			CredentialsSet credSet = credDomain.getCredentialsSet(credSetType);
			credSet.setOwner(getDefaultOwner());
			String defaultGroup = getDefaultGroup();
			if (!defaultGroup.isEmpty())
				credSet.setPGroup(defaultGroup);
			if (defaultPermissions != null)
				credSet.setPGroupPerms(defaultPermissions);
			
			Trace.out("CredentialsSet["+credSetType.name()+"] in "+domainPath+" owner/group set to "+credSet.getOwner()+"/"+credSet.getPGroup()
			+" with group permissions "+credSet.getPGroupPerms());

		} catch (IllegalStateException | NotExistsException | CredentialsException e)
		{
			Trace.out("Error while changing permissions to credentials set[" + credSetType.name() + "] in " + domainPath);
			throw new StoreException(e.getMessage(), e);
		} finally
		{
			CRSCredManagerHelper.finalizeContext();
		}

	}

	/**
	 * Resolves the user that owns the CRS home; failures become IllegalStateException.
	 */
	@Override
	public String getDefaultOwner()
	{
		try
		{
			// Retrieve crsowner name
			Util util = new Util();
			String owner = util.getOracleUser(m_crsHome, null);

			Trace.out("Using owner '" + owner + "' for owner permissions.");
			return owner;
		} catch (UtilException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns an empty string on non-Unix systems and the owner's primary group on Unix; any
	 * failure, including from getDefaultOwner, becomes IllegalStateException.
	 */
	@Override
	public String getDefaultGroup()

	{
		try
		{
			String defaultGroup = "";
			Util util = new Util();
			// On unix systems, set owner group

			if (CRSKeytool.isUnixSystem())
			{
				defaultGroup = util.getPrimaryGroup(getDefaultOwner());
			}

			Trace.out("Using group '" + defaultGroup + "' for group permissions.");
			return defaultGroup;
		} catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Deletes the root keypair entry from the credential store, ignoring a missing entry.
	 * 
	 * @param local true to use the local store (OLR), false for OCR
	 * @throws StoreException if the deletion fails for another reason
	 */
	private void deleteKeypairCredential(boolean local) throws StoreException
	{

		// The local flag adds CRSKeytool.LOCAL_OPTION to the command; otherwise that slot is left
		// empty.
		Trace.out("GenerateRootKey - Deleting KEYPAIR entry in CREDSTORE " + m_ocrDomain + " domain. [local=" + local
				+ "]");

		// Delete existing keypair credential
		String localStr = local ? CRSKeytool.LOCAL_OPTION : "";
		try
		{
			CRSKeytool.executeCommand(
					String.format(CRSKeytool.CredMaintCommand.DELETE_KEYPAIR.getCommand(), localStr, m_ocrDomain),
					"GenerateRootKey - Error cleaning up existing root keypair entry in " + m_ocrDomain
							+ " CREDSTORE domain.");

		} catch (StoreException e)
		{
			Trace.out(e.getMessage());
			// If error code returned is CLSCRED-1079 it means that the keypair entry
			// didn't exist and that's the main objective of this command
			if (!e.getMessage().contains(CLSCRED1079_ERROR))
			{
				// Any other store error, such as one whose message lacks "CLSCRED1079", propagates
				// to the caller.
				throw e;
			} else
			{
				Trace.out("GenerateRootKey - Root keypair entry did not exist. Previous exception was expected.");
			}
		}

	}

	/**
	 * Stores the current m_rootWalletFile as the keypair entry, so the wallet must have been
	 * generated or kept before this call.
	 */
	private void addKeypairCredential(boolean local) throws StoreException
	{
		Trace.out("GenerateRootKey - Adding KEYPAIR entry in CREDSTORE " + m_ocrDomain + " domain. [local=" + local
				+ "]");

		String localStr = local ? CRSKeytool.LOCAL_OPTION : "";
		CRSKeytool.executeCommand(
				String.format(CRSKeytool.CredMaintCommand.ADD_KEYPAIR.getCommand(), localStr, m_ocrDomain,
						m_rootWalletFile),
				"GenerateRootKey - Error adding root wallet file as a keypair entry in " + m_ocrDomain
						+ " CREDSTORE");

	}

	@Override
	public String getCRSHome()
	{
		return m_crsHome;
	}

	@Override
	public String getCertCN()
	{
		return m_certCN;
	}

	@Override
	public String getHostName()
	{
		return m_hostName;
	}

	@Override
	public List<String> getHostIPAddress() throws IllegalStateException
	{
		try
		{
			// Returns the local node's public IP addresses as reported by the cluster; lookup
			// failures become IllegalStateException.
			return CommonFactory.getInstance().getCluster().getLocalPublicIP();
		} catch (ManageableEntityException e)
		{
			Trace.out("Exception while retrieving local host addresses: " + e.getMessage());
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getRootWalletDir()
	{
		return m_rootWalletDir;
	}

	@Override
	public String getRootWalletFile()
	{
		return m_rootWalletFile;
	}

}
