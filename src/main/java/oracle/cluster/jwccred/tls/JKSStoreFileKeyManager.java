package oracle.cluster.jwccred.tls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * {@code JKSStoreFileKeyManager} provides access to file-based stores in the javax.net.ssl.keyStore and allow
 * to retrieve the private key data to perform any TLS operations in the current node (e.g., server authentication).
 * This key store is loaded based on the system properties specified to indicate the location and password of the
 * store to access its data. This default configuration can be overriden by specifying in constructions the path
 * to the keystore file and the password to unlock the file.
 * 
 */
public class JKSStoreFileKeyManager extends BaseX509KeyManager 
{
	private final String m_keyStoreFile;
	private final char[] m_password;
	
	/**
	 * Defaults come from the standard JSSE system properties. If a property is unset, the path is
	 * empty, and loading then fails when the key manager is first used.
	 */
	public JKSStoreFileKeyManager(){
		m_keyStoreFile = System.getProperty("javax.net.ssl.keyStore","");
		m_password = System.getProperty("javax.net.ssl.keyStorePassword","").toCharArray();
	}
	
	/**
	 * Builds an instance of {@code JKSStoreFileKeyManager} using a .jks file as the data store.
	 * 
	 * @param keyStoreFile	the path to the .jks file that works as private key data source.
	 * @param password	the password used to unlock the key store.
	 */
	public JKSStoreFileKeyManager(String keyStoreFile, char[] password){
		m_keyStoreFile = keyStoreFile;
		m_password = password;
	}
	
	@Override
	public KeyStore getPrivateKeyData() throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException{

		KeyStore keyStore;
		
		// try-with-resources closes the stream even when load throws.
		try(InputStream keyStoreIS = new FileInputStream(m_keyStoreFile)){
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(keyStoreIS, m_password);
		}
				
		return keyStore;
	}
	
	@Override
	public char[] getPassword(){
		return m_password;
	}

	public String getKeyStorePath() 
	{
		return m_keyStoreFile;
	}
}
