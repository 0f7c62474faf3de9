package oracle.cluster.jwccred.tls;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import oracle.ops.mgmt.trace.Trace;

/**
 * Defines an {@link X509TrustManager} that delegates all cryptographic operations to another
 * instance of a trust manager. This implementation is able to maintain up to date certificate information
 * through {@code KeyStore} files to reload trust information and update an internal {@code TrustManager}.
 * If the internal {@code TrustManager} fails to check a certificate it will reload the information provided 
 * in the underlying {@code KeyStore} file, and try again to check the certificate, if it fails again then it will
 * result in a check failure to verify a certificate.
 * 
 */
public class DynamicX509TrustManager implements X509TrustManager, Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * The password array is kept by reference and is not copied.
	 */
	private final String m_trustStorePath;
	private final char[] m_trustPwd;
	/**
	 * This field is not transient, and X509TrustManager is not Serializable, so serializing this
	 * object can fail unless the field has been cleared.
	 */
	private X509TrustManager m_trustManager = null;
	
	
	/**
	 * Builds an instance of {@code DynamicX509TrustManager} for a certain {@code KeyStore} file and password to 
	 * unlock the file.
	 * 
	 * @param trustStorePath	The path to the {@code KeyStore} file.
	 * @param trustPwd	The password to unlock the key store file.
	 * 
	 * @throws IllegalStateException	if the key store file cannot be loaded.
	 */
	public DynamicX509TrustManager(String trustStorePath, char[] trustPwd){
		// The constructor loads the store immediately, so a missing or unreadable file fails
		// construction with IllegalStateException.
		m_trustStorePath = trustStorePath;
		m_trustPwd = trustPwd;
		reloadTrustManager();
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try{
		m_trustManager.checkClientTrusted(chain, authType);
		} catch(CertificateException ce){
			// A failed check triggers one reload from the file and one retry; a second failure is
			// thrown to the caller. The reload itself may throw IllegalStateException.
			reloadTrustManager();			
			m_trustManager.checkClientTrusted(chain, authType);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try{
		m_trustManager.checkServerTrusted(chain, authType);
		} catch(CertificateException ce){
			reloadTrustManager();			
			m_trustManager.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		 return m_trustManager.getAcceptedIssuers();
	}

    /**
     * Reloads the {@code KeyStore} file specified during the creation of this instance to instantiate a 
     * {@link TrustManager} instance.
     * 
     * @throws IllegalStateException 	if there are any unexpected errors resulting from reloading the file, such
     * as an invalid file or absence of the key store file.
     */
	
	private void reloadTrustManager() {
		// Every load error is turned into IllegalStateException. Reaching the throw at the end
		// means the factory offered no X509TrustManager.
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			InputStream stream = new FileInputStream(m_trustStorePath);
			
			try {
				keyStore.load(stream , m_trustPwd);
			} finally {
				stream.close();
			}

			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			trustManagerFactory.init(keyStore);

			TrustManager tms[] = trustManagerFactory.getTrustManagers();

			for (int i = 0; i < tms.length; i++) {
				if (tms[i] instanceof X509TrustManager) {
					m_trustManager = (X509TrustManager) tms[i];
					return;
				}
			}

		} catch (KeyStoreException e) {
			Trace.out("Unexepected error while loading store file "
					+ m_trustStorePath);
			throw new IllegalStateException(e);
		} catch (FileNotFoundException e) {
			Trace.out("Unexpected error, file does not exist "
					+ m_trustStorePath);
			throw new IllegalStateException(e);
		} catch (NoSuchAlgorithmException e) {
			Trace.out("Unexpected error, error on algorithm to check store "
					+ m_trustStorePath);
			throw new IllegalStateException(e);
		} catch (CertificateException e) {
			Trace.out("Unexpected error, certifcates could not be loaded from "
					+ m_trustStorePath);
			throw new IllegalStateException(e);
		} catch (IOException e) {
			Trace.out("Unexpected error while reloading TrustManager instance");
			throw new IllegalStateException(e);
		}

		throw new IllegalStateException(
				"No X509TrustManager in TrustManagerFactory");
	}
}
