package oracle.cluster.jwccred.seckeys;

import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;

public interface CertificateManager {
    /**
     * Passwords made for orapki must be 16 characters long and match the regex below.
     */
    public static final String ROOTCERT_ACCOUNT = "rootcertadmin";
    public static final int ORAPKI_PWD_LENGTH = 16;
    /**
     * The lookaheads require at least one digit and one ASCII letter anywhere. For example
     * "abcd1234efgh5678" passes, while "abcdefghijklmnop" fails because it has no digit.
     */
    public static final String ORAPKI_PWD_REGEX = "^(?=.*[0-9])(?=.*[a-zA-Z]).*$";

    /**
     * Get the root key pair from wallet
     * 
     * @throws StoreException
     */
    public void getRootKeypairToWallet() throws StoreException;

    /**
     * Generate root key pair using certtool and import it into CREDSTORE/wallet
     * 
     * @throws StoreException
     */
    public void generateRootKey(CRSKeytool.RootCertLocation rootCertLocation, boolean keepRootWallet)
            throws StoreException;

    /**
     * Update OS account password with root wallet password and create domain in
     * CREDSTORE
     * 
     * @throws StoreException
     */
    public void createRootAccount() throws StoreException;

    /**
     * return the trusted certificate entries based on cacert.pem
     * 
     * @return
     */
    public Map<String, KeyStore.TrustedCertificateEntry> getTrustedCertificateEntries() throws ClientException, StoreException;

    /**
     * Root keypair imported in wallet, It will find root certificate in the wallet
     * 
     * @return
     */
    public KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws ClientException, StoreException;

    /**
     * Add cacert.pem as TrustEntry with alias
     * ub(ROOTCERT_ALIAS+lastDate+timestamp) for cluster/domain
     * (oracle.cluster.crs/cluster)
     * 
     * @param alias
     * @param encodedKey
     * @throws StoreException
     */
    public void addTrustEntry(String alias, String encodedKey) throws StoreException;

    /**
     * Get the SecurityDir
     * 
     * @return The SecurityDir
     * @throws IllegalStateException
     */
    public String getSecurityDirectory() throws IllegalStateException;

    /**
     * Read password from wallet template file
     * 
     * @return char[]
     * @throws IllegalStateException
     * */
    public char[] readStorePassword() throws IllegalStateException;

    /**
     * Get CRS HOME
     * 
     * @return
     */
    public String getCRSHome();

    /**
     * Get the base CN about this host
     */
    public String getCertCN();

    /**
     * Get Host name for this Host machine
     * 
     * @return
     */
    public String getHostName();

    /**
     * Return host IP
     * 
     * @return
     */
    public List<String> getHostIPAddress() throws IllegalStateException;

    /**
     * Get the Root wallet directory
     * 
     * @return
     */
    public String getRootWalletDir();

    /**
     * Get the root wallet file
     * 
     * @return
     */
    public String getRootWalletFile();

    /**
     * Get the default owner
     * 
     * @return
     */
    public String getDefaultOwner();

    /**
     * Get the default group
     * 
     * @return
     */
    public String getDefaultGroup();
}
