package oracle.cluster.jwccred.tls;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A base class that provides an implementation of a {@link X509TrustManager} using a specific {@link KeyStore} implementation 
 * to retrieve the required data. All implementations must implement method {@code getTrustedKeyData}, which provides
 * the trust data used to compose a {@link X509TrustManager} instance.
 * 
 */
public abstract class BaseX509TrustManager implements X509TrustManager
{
	/**
	 * The trust manager is built lazily and rebuilt by init whenever a check fails.
	 */
	private X509TrustManager m_trustManager;
	
	/**
	 * Obtains the {@code X509TrustManager} resulting from the internal initialization using the retrieved 
	 * trust data from the corresponding {@code KeyStore}. If the store has not been initialized, the method
	 * calls the {@code init} method to initialize it. 
	 * 
	 * @return	the {@link X509TrustManager} used to establish trust for different secure communication algorithms.
	 */
	private X509TrustManager getTrustManager(){
		if(m_trustManager == null){
			init();
		}
		return m_trustManager;
	}
	
	protected abstract KeyStore getTrustedKeyData() throws Exception;
	
	/**
	 * The trust data is re-read on every call, so calling init picks up entries added to the
	 * underlying store since the last load.
	 */
	protected void init(){
		try {
			
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			
			trustManagerFactory.init(getTrustedKeyData());
			
			for(TrustManager manager : trustManagerFactory.getTrustManagers()){
				if(manager instanceof X509TrustManager){
					m_trustManager = (X509TrustManager)manager;
					break;
				}
			}
		} catch(Exception e){
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * <p>This implementation delegates to the corresponding method on the wrapped instance of
	 * {@code X509TrustManager}, if the certificate does not match the trust manager, the method will
	 * reload the store to reinitialize the internal {@code X509TrustManager} and retry the check to verify
	 * the trustworthiness of the certificate sent by the peer.
	 */
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
	{
		// A failed check reloads the trust data once and retries. If the retry fails as well, that
		// CertificateException reaches the caller.
		try{
			getTrustManager().checkClientTrusted(chain, authType);
		} catch(CertificateException ce){
			
			init();
			
			// The retry uses the field directly because init has just assigned it. It is null only
			// if the factory offered no X509TrustManager.
			m_trustManager.checkClientTrusted(chain, authType);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * <p>This implementation delegates to the corresponding method on the wrapped instance of
	 * {@code X509TrustManager}, if the certificate does not match the trust manager, the method will
	 * reload the store to reinitialize the internal {@code X509TrustManager} and retry the check to verify
	 * the trustworthiness of the certificate sent by the peer.
	 */	
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
	{
		try
		{
			getTrustManager().checkServerTrusted(chain, authType);
		} catch(CertificateException ce){
			
			init();
			
			m_trustManager.checkServerTrusted(chain, authType);
		}		
	}
	
    /**
     * Retrieves the list of certificates that this instance of the {@code X509TrustManager} accepts.
     * 
     * @return an array of certificate entries representing the accepted certificates by this {@code X509TrustManager}.
     */
	@Override
	public X509Certificate[] getAcceptedIssuers(){
		 return getTrustManager().getAcceptedIssuers();
	}
}
