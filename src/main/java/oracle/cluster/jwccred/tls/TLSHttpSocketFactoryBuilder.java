package oracle.cluster.jwccred.tls;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Fluent builder for HTTP TLS socket factories. Each of the key manager, trust manager and random
 * source may be set at most once; a second set throws IllegalStateException.
 */
public final class TLSHttpSocketFactoryBuilder {

    // TLS protocol used for the SSLContext
    private String m_protocol;

    // SSLContext to be used for the socket factory creation
    private SSLContext m_sslCtx;

    // key manager to be used
    private BaseX509KeyManager m_keyMgr;

    // trust manager to be used
    private BaseX509TrustManager m_trustMgr;

    // Secure Random Source
    private SecureRandom m_secRandom;

    private TLSHttpSocketFactoryBuilder() {
        this("TLS");
    }

    private TLSHttpSocketFactoryBuilder(String protocol) {
        m_protocol = protocol;
    }

    public static TLSHttpSocketFactoryBuilder builder() {
        return new TLSHttpSocketFactoryBuilder();
    }

    public static TLSHttpSocketFactoryBuilder builder(final String protocol) {
        return new TLSHttpSocketFactoryBuilder(protocol);
    }

    public TLSHttpSocketFactoryBuilder keystore() {
        if (m_keyMgr != null) {
            throw new IllegalStateException();
        }
        m_keyMgr = new JKSStoreFileKeyManager();
        return this;
    }

    public TLSHttpSocketFactoryBuilder keystore(final String storeFilePath, final char[] storePwd) {
        if (m_keyMgr != null) {
            throw new IllegalStateException();
        }
        m_keyMgr = new JKSStoreFileKeyManager(storeFilePath, storePwd);
        return this;
    }

    public TLSHttpSocketFactoryBuilder truststore() {
        if (m_trustMgr != null) {
            throw new IllegalStateException();
        }
        m_trustMgr = new JKSStoreFileTrustManager();
        return this;
    }

    public TLSHttpSocketFactoryBuilder truststore(final String trustStorePath, final char[] trustStorePwd) {
        if (m_trustMgr != null) {
            throw new IllegalStateException();
        }
        m_trustMgr = new JKSStoreFileTrustManager(trustStorePath, trustStorePwd);
        return this;
    }

    public TLSHttpSocketFactoryBuilder keyManager(final BaseX509KeyManager keyManager) {
        if (m_keyMgr != null) {
            throw new IllegalStateException();
        }
        m_keyMgr = keyManager;
        return this;
    }

    public TLSHttpSocketFactoryBuilder trustManager(final BaseX509TrustManager trustManager) {
        if (m_trustMgr != null) {
            throw new IllegalStateException();
        }
        m_trustMgr = trustManager;
        return this;
    }

    public TLSHttpSocketFactoryBuilder secureRandom(final SecureRandom secRandom) {
        if (m_secRandom != null) {
            throw new IllegalStateException();
        }
        m_secRandom = secRandom;
        return this;
    }

    /**
     * Build a new instance of SSLSocketFactory based on the SSLContext.
     *
     * @return new instance of SSLSocketFactory
     * @throws NoSuchAlgorithmException if the protocol was not recognized or the algorithm specified to get the key manager was not found
     * @throws KeyManagementException If ssl context initialization fails
     */
    public SSLSocketFactory build() throws NoSuchAlgorithmException, KeyManagementException {
        init();
        return m_sslCtx.getSocketFactory();
    }

    /**
     * Build a new instance of SSLServerSocketFactory based on the SSLContext.
     *
     * @return new instance of SSLServerSocketFactory
     * @throws NoSuchAlgorithmException if the protocol was not recognized or the algorithm specified to get the key manager was not found
     * @throws KeyManagementException If ssl context initialization fails
     */
    public SSLServerSocketFactory buildServer() throws NoSuchAlgorithmException, KeyManagementException {
        init();
        return m_sslCtx.getServerSocketFactory();
    }

    private void init() throws NoSuchAlgorithmException, KeyManagementException {
        if (m_sslCtx == null) {
            // The context is created and initialized on the first build that succeeds, and later
            // calls reuse it, so setters called after a build have no effect on it.
            SSLContext sslCtx = SSLContext.getInstance(m_protocol);
            // The managers are initialized before SSLContext.init so that their stores are loaded
            // when the context takes them.
            if (m_keyMgr != null) {
                m_keyMgr.init();
            }
            if (m_trustMgr != null) {
                m_trustMgr.init();
            }
            // An unset key manager is passed as a one-element array holding null (no certificate),
            // an unset trust manager as null (the default trust store), and a null SecureRandom
            // lets the provider choose its default.
            sslCtx.init(new KeyManager[] {m_keyMgr}, m_trustMgr == null ? null : new TrustManager[] {m_trustMgr},
                    m_secRandom);
            m_sslCtx = sslCtx;
        }
    }
}
