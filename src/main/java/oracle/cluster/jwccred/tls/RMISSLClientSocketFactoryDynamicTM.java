package oracle.cluster.jwccred.tls;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * <p>An RMI client socket factory that lazily creates a {@code TLSRMIClientSocketFactory} using the trust manager
 * type, cipher suites and protocols configured in {@code TLSConfiguration}.</p>
 * 
 * <p>The trust manager type is {@code OCRTrustManager} when the CRS security store is configured, and
 * {@code JKSStoreFileTrustManager} otherwise.</p>
 *
 */
public class RMISSLClientSocketFactoryDynamicTM implements RMIClientSocketFactory, Serializable 
{
	private static final long serialVersionUID = 1L;
    /**
     * The factory is transient, so after deserialization it is rebuilt lazily from the current
     * TLSConfiguration.
     */
    private transient RMIClientSocketFactory m_sslFactory = null;
	
	@Override
	public Socket createSocket(String host, int port) throws IOException 
	{
		// Without synchronization, concurrent first calls may build more than one factory; only
		// the last assignment is kept.
		if(m_sslFactory == null){
			TLSConfiguration config = TLSConfiguration.getInstance();
			Class<? extends BaseX509TrustManager> tmClass = config.isCRSSecurityStore() ? OCRTrustManager.class : JKSStoreFileTrustManager.class;  
            m_sslFactory = new TLSRMIClientSocketFactory
            		(tmClass, config.getSslEnabledCipherSuites().split(","), config.getSslEnabledProtocolsArray());
        }
		
		return m_sslFactory.createSocket(host, port);
	}
}
