package oracle.cluster.jwccred.tls;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A TLS socket factory for Node side of JMX RMI.
 *
 */
public class TLSRMIServerSocketFactory implements RMIServerSocketFactory, Serializable {

    // serial ID
    private static final long serialVersionUID = -5381524745013654524L;

    // SSLContext instance to be used in createServerSocket
    private SSLContext m_sslCtx;

    // SSL socket factory used to wrap accepted sockets
    private SSLSocketFactory m_sslFactory;

    // key manager type
    private final Class<?> m_keyMgrType;

    // trust manager type (optional)
    private final Class<?> m_trustMgrType;

    // enabled cipher suites used in SSL socket
    private final String[] m_enabledCipherSuites;

    // enabled protocols used in SSL socket
    private final String[] m_enabledProtocols;

    // need client auth setting
    private final boolean m_needsClientAuth;

    public <K extends BaseX509KeyManager> TLSRMIServerSocketFactory(final Class<K> keymngr, final String[] enabledCipherSuites,
            final String[] enabledProtocols, final boolean needsClientAuth) throws IllegalArgumentException {
        this(keymngr, null, enabledCipherSuites, enabledProtocols, needsClientAuth);
    }

    public <K extends BaseX509KeyManager, T extends BaseX509TrustManager> TLSRMIServerSocketFactory(
            final Class<K> keymngr, final Class<T> trustMngr, final String[] enabledCipherSuites,
            final String[] enabledProtocols, final boolean needsClientAuth) {
        m_keyMgrType = keymngr;
        m_trustMgrType = trustMngr;
        m_enabledCipherSuites = enabledCipherSuites;
        m_enabledProtocols = enabledProtocols;
        m_needsClientAuth = needsClientAuth;
        try {
            // The context is built eagerly, so a bad key store fails when the factory is
            // constructed, not at the first accept.
            initTLSContext();
        } catch (KeyManagementException | NoSuchAlgorithmException | InstantiationException | IllegalAccessException e) {
            throw (IllegalArgumentException) new IllegalArgumentException(e.getMessage()).initCause(e);
        }
    }

    private final void initTLSContext()
            throws NoSuchAlgorithmException, InstantiationException, IllegalAccessException, KeyManagementException {
        // The protocol is fixed at "TLS" here; the configured protocol is not used.
        m_sslCtx = SSLContext.getInstance("TLS");
        BaseX509KeyManager keymgr = m_keyMgrType.asSubclass(BaseX509KeyManager.class).newInstance();
        keymgr.init();
        // the trust manager may be null for this factory
        BaseX509TrustManager trustmgr = null;
        if (m_trustMgrType != null) {
            trustmgr = m_trustMgrType.asSubclass(BaseX509TrustManager.class).newInstance();
            trustmgr.init();
        }
        // With no trust manager, a null array makes the context use the default trust store.
        m_sslCtx.init(new KeyManager[] {keymgr}, trustmgr == null ? null : new TrustManager[] {trustmgr}, null);
        // save SSLSocketFactory instance for process life
        m_sslFactory = m_sslCtx.getSocketFactory();
    }

    /*
     * Creates a server socket that accepts SSL connections configured according to this
     * instance's SSL settings.
     *
     * (non-Javadoc)
     * @see java.rmi.server.RMIServerSocketFactory#createServerSocket(int)
     */
    @Override
    public ServerSocket createServerSocket(final int port) throws IOException {
        ServerSocket sslServerSocket = null;

        try {
            // create a server socket that wraps accepted sockets in SSL
            sslServerSocket = new ServerSocket(port) {
                
                @Override
                public Socket accept() throws java.io.IOException {
                    // The plain socket is accepted first and then layered with TLS; passing true
                    // makes closing the SSL socket also close the accepted socket.
                    Socket socket = super.accept();
                    // create SSL socket from existing client socket (plain socket)
                    SSLSocket sslSocket = (SSLSocket) m_sslFactory.createSocket(socket,
                            socket.getInetAddress().getHostName(), socket.getPort(), true);
                    // Server mode must be set before the handshake, or the wrapped socket would
                    // act as a TLS client.
                    sslSocket.setUseClientMode(false);

                    // set properties on created socket objects
                    if (m_enabledCipherSuites != null) {
                        sslSocket.setEnabledCipherSuites(m_enabledCipherSuites);
                    }
                    if (m_enabledProtocols != null) {
                        sslSocket.setEnabledProtocols(m_enabledProtocols);
                    }
                    // When true and no trust manager type was given, the default trust source
                    // decides whether client certificates are accepted.
                    sslSocket.setNeedClientAuth(m_needsClientAuth);
                    return sslSocket;
                }
            };
        } catch (IllegalArgumentException e) {
            throw (IOException) new IOException(e.getMessage()).initCause(e);
        }

        return sslServerSocket;
    }

}
