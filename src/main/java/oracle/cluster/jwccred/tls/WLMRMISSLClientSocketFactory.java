package oracle.cluster.jwccred.tls;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * An SSL RMI client socket factory built from the current TLS configuration.
 *
 */
public class WLMRMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {

    /** serial ID */
    private static final long serialVersionUID = 1L;

    // SSL socket factory used to create client sockets
    private transient RMIClientSocketFactory m_sslFactory = null;

    /* (non-Javadoc)
     * @see java.rmi.server.RMIClientSocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        // create the ssl socket factory on-demand
        if (m_sslFactory == null) {

            // create an instance of socket factory by hand
            Class trustMgrType;
            TLSConfiguration config = TLSConfiguration.getInstance();
            if (config.isCRSSecurityStore()) {
                // The trust manager follows the configured store: OCR-backed for the CRS store,
                // the JKS file otherwise.
                trustMgrType = OCRTrustManager.class;
            } else {
                trustMgrType = JKSStoreFileTrustManager.class;
            }
            // Built on the first socket, so it reflects the configuration singleton at that
            // moment; the field is transient and is rebuilt after deserialization.
            m_sslFactory = new TLSRMIClientSocketFactory(trustMgrType, config.getSslEnabledCipherSuites().split(","),
                    config.getSslEnabledProtocolsArray());
        }
        return m_sslFactory.createSocket(host, port);
    }

}
