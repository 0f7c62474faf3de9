package oracle.cluster.jwccred.tls;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

/**
 * Defines a {@link X509KeyManager} component that allows access to private key data using a specific {@link KeyStore}
 * type implementation. It contains a {@link KeyManager} instance to retrieve information with private key access from
 * a certain implementation of a {@link KeyStore} instance. Subclasses of this component must implement {@code getPrivateKeyData}
 * to retrieve the key store instance that will be manage through this builder.
 * 
 */

public abstract class BaseX509KeyManager implements X509KeyManager {
	/**
	 * The key manager is created lazily on first use, not in the constructor, so subclass fields
	 * are already set before the abstract methods are called.
	 */
	private X509KeyManager m_keyManager = null;
	
	/**
	 * There is no synchronization here, so concurrent first calls may each run init; the last one
	 * to assign wins.
	 */
	private X509KeyManager getKeyManager(){
		if(m_keyManager == null){
			init();
		}
		return m_keyManager;
	}
	
	/**
	 * If the factory produces no X509KeyManager, m_keyManager stays null and the delegating
	 * methods then throw NullPointerException. Any failure to load the store is wrapped in
	 * IllegalArgumentException.
	 */
	protected void init(){
		try {
			
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			
			KeyStore keyStore = getPrivateKeyData();
			
			// The same password is used both to unlock the store and to recover the private keys.
			keyManagerFactory.init(keyStore,getPassword());
			
			for(KeyManager manager : keyManagerFactory.getKeyManagers()){
				if(manager instanceof X509KeyManager){
					m_keyManager = (X509KeyManager)manager;
					break;
				}
			}
		} catch(Exception e){
			throw new IllegalArgumentException(e);
		}
	}
	
    /**
     * Gets the loaded {@code KeyStore} object used to retrieve private key according to the previously specified security type.
     * 
     * @return 	the {@link KeyStore} that stores the private key information.
     * 
     * @throws Exception	if there is a problem retrieving the key store or representing private key information.
     */
	protected abstract KeyStore getPrivateKeyData() throws Exception;
	
	/**
	 * Returns the password that protects to the private key information.
	 * @return the password that protects to the private key information.
	 */
	protected abstract char[] getPassword();

	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return getKeyManager().chooseServerAlias(keyType, issuers, socket);
	}

	@Override
	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		return getKeyManager().chooseClientAlias(keyType, issuers, socket);
	}

	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return getKeyManager().getServerAliases(keyType, issuers);
	}

	@Override
	public String[] getClientAliases(String keyType, Principal[] issuers) {
		return getKeyManager().getClientAliases(keyType, issuers);
	}

	@Override
	public PrivateKey getPrivateKey(String alias) {
		return getKeyManager().getPrivateKey(alias);
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		return getKeyManager().getCertificateChain(alias);
	}
}
