package oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the wallet library's wallet. An auto-login wallet is the file cwallet.sso in a
 * wallet directory, opened with no password. Its format is defined once, in
 * $ORACLE_HOME/lib/cwallet.properties, which the stand-in bin/orapki follows too: a key store of
 * type SSO_STORE_TYPE protected by SSO_PASSWORD, holding key entries with their certificates,
 * trusted certificates (trustpoints), and the wallet's secrets as secret key entries.
 */
public class OracleWallet {

    private static final String WALLET_FILE = "cwallet.sso";
    private static final String FORMAT_FILE = "cwallet.properties";
    private static final String SECRET_ALGORITHM = "AES";

    private KeyStore m_store;
    private String m_path;

    public boolean exists(String path) {
        return new File(path, WALLET_FILE).isFile();
    }

    public void createSSO() throws IOException {
        m_store = newStore(null);
    }

    /**
     * The password is ignored in this stub, which only opens cwallet.sso, unlike the wallet
     * library, which uses a given password to open the wallet's password-protected file.
     */
    public void open(String path, char[] password) throws IOException {
        try (InputStream in = new FileInputStream(new File(path, WALLET_FILE))) {
            m_store = newStore(in);
        }
        m_path = path;
    }

    public void save() throws IOException {
        if (m_store == null || m_path == null) {
            throw new IOException("No wallet is open");
        }
        try (OutputStream out = new FileOutputStream(new File(m_path, WALLET_FILE))) {
            m_store.store(out, password());
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to write the wallet " + m_path, e);
        }
    }

    public void saveAs(String path) throws IOException {
        m_path = path;
        save();
    }

    /**
     * Returns a copy of the wallet's entries; changes to the wallet go through its own methods.
     */
    public KeyStore getKeyStore() throws IOException {
        if (m_store == null) {
            throw new IOException("No wallet is open");
        }
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        try {
            m_store.store(copy, password());
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to read the wallet", e);
        }
        return newStore(new ByteArrayInputStream(copy.toByteArray()));
    }

    public OracleSecretStore getSecretStore() throws OracleSecretStoreException {
        Map<String, char[]> secrets = new HashMap<>();
        try {
            for (String alias : Collections.list(m_store.aliases())) {
                if (m_store.entryInstanceOf(alias, KeyStore.SecretKeyEntry.class)) {
                    byte[] value = m_store.getKey(alias, password()).getEncoded();
                    secrets.put(alias, new String(value, StandardCharsets.UTF_8).toCharArray());
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new OracleSecretStoreException("Unable to read the wallet secrets", e);
        }
        return new OracleSecretStore(secrets);
    }

    public void setSecretStore(OracleSecretStore secretStore) throws OracleSecretStoreException {
        try {
            for (Map.Entry<String, char[]> secret : secretStore.getSecrets().entrySet()) {
                byte[] value = new String(secret.getValue()).getBytes(StandardCharsets.UTF_8);
                m_store.setEntry(secret.getKey(),
                        new KeyStore.SecretKeyEntry(new SecretKeySpec(value, SECRET_ALGORITHM)),
                        new KeyStore.PasswordProtection(password()));
            }
        } catch (KeyStoreException | IOException e) {
            throw new OracleSecretStoreException("Unable to write the wallet secrets", e);
        }
    }

    /**
     * Removes the trusted certificates of this subject, issuer and serial number.
     */
    public void removeTrustpoint(X500Principal subject, String issuer, String serial) throws KeyStoreException {
        for (String alias : Collections.list(m_store.aliases())) {
            if (m_store.isCertificateEntry(alias)) {
                X509Certificate cert = (X509Certificate) m_store.getCertificate(alias);
                if (cert.getSubjectX500Principal().equals(subject)
                        && String.valueOf(cert.getIssuerDN()).equals(issuer)
                        && String.valueOf(cert.getSerialNumber()).equals(serial)) {
                    m_store.deleteEntry(alias);
                }
            }
        }
    }

    /**
     * Removes the key entries whose certificate has this subject.
     */
    public void deleteCert(X500Principal subject)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
        for (String alias : Collections.list(m_store.aliases())) {
            Certificate cert = m_store.getCertificate(alias);
            if (m_store.isKeyEntry(alias) && cert instanceof X509Certificate
                    && ((X509Certificate) cert).getSubjectX500Principal().equals(subject)) {
                m_store.deleteEntry(alias);
            }
        }
    }

    /**
     * This wallet format keeps no certificate requests, so there is none of this subject to remove.
     */
    public void deleteCertReq(X500Principal subject) {
    }

    private static KeyStore newStore(InputStream in) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance(format().getProperty("SSO_STORE_TYPE"));
            store.load(in, in == null ? null : password());
            return store;
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to read the wallet", e);
        }
    }

    private static char[] password() throws IOException {
        return format().getProperty("SSO_PASSWORD").toCharArray();
    }

    private static Properties format() throws IOException {
        String home = System.getenv("ORACLE_HOME");
        if (home == null) {
            throw new IOException("ORACLE_HOME is not set: the wallet format cannot be read");
        }
        Properties format = new Properties();
        try (InputStream in = new FileInputStream(Paths.get(home, "lib", FORMAT_FILE).toFile())) {
            format.load(in);
        }
        return format;
    }
}
