/*
 * Static helpers over Oracle PKI wallets: create an auto-login (SSO) wallet, store and read named
 * secrets, list trusted certificates and delete certificates by subject. Each call opens the
 * wallet afresh from its path with a null password and works on its key store or secret store.
 * Calls that change the wallet save it back to disk. Caught failures are traced with their message
 * and rethrown wrapped in OraPKIUtilException, so callers deal with one exception type.
 */
package oracle.cluster.jwccred.helpers;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import oracle.ops.mgmt.trace.Trace;
import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;

/**
 * Base functionality for SSO wallet
 * 
 */
public class OraPKIUtil {

    /**
     * Create a SSO wallet
     * 
     * @param path
     * @throws OraPKIUtilException 
     */
    public static void createSSOWallet(String path) throws OraPKIUtilException {
        Trace.out("Creating Wallet");
        try {
            OracleWallet wallet = new OracleWallet();
            // If wallet already exists just return without erroring
            if (wallet.exists(path)) {
                Trace.out("wallet already exists @ " + path);
                return;
            }
            // createSSO builds the wallet in memory; nothing reaches the path until saveAs writes
            // it there.
            wallet.createSSO();
            wallet.saveAs(path);
        } catch (IOException e) {
            Trace.out("Wallet creation failed " + e.getMessage());
            throw new OraPKIUtilException(e);
        }
    }

    /**
     * Store a secret in wallet
     * 
     * @param walletPath
     * @param alias
     * @param secret
     * @throws OraPKIUtilException
     */
    public static void storeSecretInWallet(String walletPath, String alias, char[] secret)
            throws OraPKIUtilException {
        try {
            OracleWallet wallet = new OracleWallet();
            // Opened with a null password, as in every method here, which fits the auto-login
            // wallets that createSSOWallet makes.
            wallet.open(walletPath, null);
            OracleSecretStore oss = wallet.getSecretStore();
            oss.setSecret(alias, secret);
            // The changed secret store is set back on the wallet before save, so the new secret is
            // part of what save writes.
            wallet.setSecretStore(oss);
            wallet.save();
        } catch (OracleSecretStoreException | IOException e) {
            Trace.out("Unable to store secret in wallet " + e.getMessage());
            throw new OraPKIUtilException(e);
        }
    }

    /**
     * Retrieve a secret from wallet
     * 
     * @param walletPath
     * @param alias
     * @return Secret
     * @throws OraPKIUtilException
     */
    public static char[] getSecret(String walletPath, String alias) throws OraPKIUtilException {
        char[] toReturn = null;
        try {
            OracleWallet wallet = new OracleWallet();
            wallet.open(walletPath, null);
            OracleSecretStore oss = wallet.getSecretStore();
            // The caller receives the char array itself and can overwrite it once done with the
            // secret.
            toReturn = oss.getSecret(alias);
        } catch (OracleSecretStoreException | IOException e) {
            Trace.out("Unable to get secret from Wallet " + e.getMessage());
            throw new OraPKIUtilException(e);
        }

        return toReturn;
    }

    /**
     * List certs from the wallet
     * 
     * @param walletPath
     * @return <T>
     * @throws OraPKIUtilException
     */
    public static Map<String, KeyStore.TrustedCertificateEntry> getTrustedCertificatesEntryFromWallet(String walletPath)
            throws OraPKIUtilException {
        // Keyed by wallet alias; only certificate entries are added, so private key entries and
        // their chains are skipped.
        Map<String, KeyStore.TrustedCertificateEntry> toReturn = new HashMap<String, KeyStore.TrustedCertificateEntry>();
        try {
            OracleWallet wallet = new OracleWallet();
            wallet.open(walletPath, null);
            KeyStore ks = wallet.getKeyStore();
            Enumeration<String> en = ks.aliases();
            while (en.hasMoreElements()) {
                String aliasKey = en.nextElement();
                if (ks.isCertificateEntry(aliasKey)) {
                    X509Certificate c = (X509Certificate) ks.getCertificate(aliasKey);
                    // A null certificate is skipped, so the map never holds an entry without a
                    // certificate.
                    if (c != null) {
                        toReturn.put(aliasKey, new KeyStore.TrustedCertificateEntry(c));
                    }
                }
            }
            // Returns an empty map, not null, when the wallet holds no certificate entries.
            return toReturn;
        } catch (KeyStoreException | IOException e) {
            Trace.out("Unable to get certs from Wallet " + e.getMessage());
            throw new OraPKIUtilException(e);
        }
    }

    /**
     * Delete a cert
     * 
     * @param walletPath
     * @param subjectDN
     * @throws OraPKIUtilException
     */
    public static void deleteCertificateEntryFromWallet(String walletPath, String subjectDN)
            throws OraPKIUtilException {
        try {
            OracleWallet wallet = new OracleWallet();
            // Open the SSO wallet; Essentially an Autologin wallet
            wallet.open(walletPath, null);
            KeyStore ks = wallet.getKeyStore();
            Enumeration<String> en = ks.aliases();
            // Every alias is scanned, so one call can remove several certificates whose subjects
            // all contain the query.
            while (en.hasMoreElements()) {
                String alias = en.nextElement();
                if (ks.isCertificateEntry(alias)) {
                    X509Certificate c = (X509Certificate) ks.getCertificate(alias);
                    if (c == null) {
                        continue;
                    }
                    X500Principal p = c.getSubjectX500Principal();
                    if (p == null) {
                        continue;
                    }
                    String pName = p.getName();
                    // Do a contains match on existing Certificate. So for
                    // CN=example.com,OU=sales,O=example,C=us query with
                    // ou=sales,O=exmaple would also match as we dont have a
                    // distinguished explicit name match here. By converting to
                    // lowercase query will handle case as well
                    if ((pName != null) && (pName.toLowerCase().contains(subjectDN.toLowerCase()))) {
                        // Delete these certs now
                        wallet.removeTrustpoint(p, String.valueOf(c.getIssuerDN()),
                                String.valueOf(c.getSerialNumber()));
                        // After the trust point is removed, using the issuer and serial number as
                        // text, the certificate and the request for the same subject are deleted.
                        wallet.deleteCert(p);
                        wallet.deleteCertReq(p);
                        // Saved after each match: with two matching certificates the wallet is
                        // written twice, and the first removal stays on disk even if the second
                        // throws.
                        wallet.saveAs(walletPath);
                        Trace.out("Successfully deleted certificate " + pName);
                    }
                }
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException
                | UnrecoverableKeyException e) {
            Trace.out("Unable to delete certificate from Wallet " + e.getMessage());
            throw new OraPKIUtilException(e);
        }
    }
}
