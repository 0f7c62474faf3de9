/*
 * Creates TLS client sockets for RMI, building an SSLContext on the first createSocket call from a
 * trust-manager class and an optional key-manager class, both instantiated by reflection. Only the
 * class objects and the suite and protocol arrays are serialized; the context and factory are
 * transient, so a deserialized copy rebuilds them on its first socket. Each socket gets the
 * configured suites and protocols before it is returned, and setup failures reach the caller as
 * IOException with the original cause attached.
 */
package oracle.cluster.jwccred.tls;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A TLS socket factory for Client side of JMX RMI.
 *
 */
public class TLSRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {

    /** serial ID */
    private static final long serialVersionUID = -2831595586647996115L;

    /** SSLContext instance to be used in createSocket */
    private transient SSLContext m_sslCtx;

    /** SSL socket factory used to create client sockets */
    private transient SSLSocketFactory m_sslFactory;

    /** trust manager type */
    private final Class<?> m_trustMgrType;

    /** key manager type (optional) */
    private final Class<?> m_keyMgrType;

    /** enabled cipher suites used in SSL socket */
    private final String[] m_enabledCipherSuites;

    /** enabled protocols used in SSL socket */
    private final String[] m_enabledProtocols;

    public <T extends BaseX509TrustManager> TLSRMIClientSocketFactory(final Class<T> trustMgr,
            final String[] enabledCipherSuites, final String[] enabledProtocols) {
        // A null key-manager type means the client presents no certificate of its own.
        this(trustMgr, null, enabledCipherSuites, enabledProtocols);
    }

    public <T extends BaseX509TrustManager, K extends BaseX509KeyManager> TLSRMIClientSocketFactory(
            final Class<T> trustMgr, final Class<K> keyMgr, final String[] enabledCipherSuites,
            final String[] enabledProtocols) {
        m_trustMgrType = trustMgr;
        m_keyMgrType = keyMgr;
        m_enabledCipherSuites = enabledCipherSuites;
        m_enabledProtocols = enabledProtocols;
    }

    private final void initTLSContext()
            throws NoSuchAlgorithmException, InstantiationException, IllegalAccessException, KeyManagementException {
        m_sslCtx = SSLContext.getInstance("TLS");

        // asSubclass checks the stored class against the base type, and newInstance needs a public
        // no-argument constructor.
        BaseX509TrustManager trustManager = m_trustMgrType.asSubclass(BaseX509TrustManager.class).newInstance();
        trustManager.init();
        BaseX509KeyManager keyManager = null;
        if (m_keyMgrType != null) {
            keyManager = m_keyMgrType.asSubclass(BaseX509KeyManager.class).newInstance();
            keyManager.init();
        }
        // A null key manager inside the one-element array gives no client key material, and a null
        // SecureRandom lets the provider pick its default.
        m_sslCtx.init(new KeyManager[] {keyManager}, new TrustManager[] {trustManager}, null);
        // save SSLSocketFactory instance for process life
        m_sslFactory = m_sslCtx.getSocketFactory();
    }

    /* (non-Javadoc)
     * @see java.rmi.server.RMIClientSocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        SSLSocket socket = null;
        try {
            // create SSLContext on demand
            if (m_sslFactory == null) {
                // Runs only while m_sslFactory is unset, so after one success every later call
                // reuses the same factory.
                initTLSContext();
            }
            socket = (SSLSocket) m_sslFactory.createSocket(host, port);

            // set properties on created socket objects
            if (m_enabledCipherSuites != null) {
                // An unsupported suite or protocol name makes these setters throw
                // IllegalArgumentException, which the catch below turns into an IOException.
                socket.setEnabledCipherSuites(m_enabledCipherSuites);
            }
            if (m_enabledProtocols != null) {
                socket.setEnabledProtocols(m_enabledProtocols);
            }
        } catch (KeyManagementException | NoSuchAlgorithmException | InstantiationException | IllegalAccessException
                | IllegalArgumentException e) {
            // Keeps the message and chains the cause, so RMI callers see a single IOException
            // type.
            throw (IOException) new IOException(e.getMessage()).initCause(e);
        }
        return socket;
    }

}
