package oracle.cluster.jwccred.tls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * {@code JKSStoreFileTrustManager} provides trust information based on a file-based keys store in the javax.net.ssl.trustStore.
 * Use this class to create trustworthiness in certificates for different certificate generation algorithms using the
 * trust information provided in those files. This key store is loaded based on the system properties specified to indicate 
 * the location and password of the store to access its data. This default configuration can be overriden by specifying in 
 * constructions the path to the keystore file and the password to unlock the file.
 * 
 */
public class JKSStoreFileTrustManager extends BaseX509TrustManager 
{
	private final String m_trustStoreFile;
	private final char[] m_password;
	
	/**
	 * Defaults come from the standard JSSE trust store properties. If they are unset, the path and
	 * password are empty.
	 */
	public JKSStoreFileTrustManager(){
		m_trustStoreFile = System.getProperty("javax.net.ssl.trustStore","");
		m_password = System.getProperty("javax.net.ssl.trustStorePassword","").toCharArray();
	}
	
	/**
	 * Builds an instance of {@code JKSStoreFileTrustManager} using a .jks file as the data store.
	 * 
	 * @param keyStoreFile	the path to the .jks file that works as trust data source.
	 * @param password	the password used to unlock the key store.
	 */	
	public JKSStoreFileTrustManager(String keyStoreFile, char[] password){
		m_trustStoreFile = keyStoreFile;
		m_password = password;
	}
	
	@Override
	public KeyStore getTrustedKeyData() throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException{

		KeyStore keyStore;
		
		// Every init call reopens the file, so later changes to it are visible after a failed
		// check.
		try(InputStream trustStoreIS = new FileInputStream(m_trustStoreFile)){
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(trustStoreIS, m_password);
		}
				
		return keyStore;
	}

	public char[] getPassword() {
		return m_password;
	}

	public String getTrustStorePath() {
		return m_trustStoreFile;
	}
}
