package oracle.cluster.jwccred.seckeys;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;

/***
 * 
 * This class allows storing a Private Key or a TrustedCertificate in CRS
 * configuration.
 * 
 * The security key pair is stored in CREDSTORE / wallet.
 * 
 * It uses a logical separation based on a root domain and a domain name.
 * 
 *
 */
public interface SecurityKeyManager  {
	
	
	/**
	 * Adds the specified private key with its certificate chain to the KeyStore instance.
	 * After the private key is added, the KeyStore entry will be persisted to HAS : 
	 * - If Wallet credential type is used for HAS, Wallet entry  must be created on every cluster node 
	 * - If CREDSTORE credential type is used for HAS, entry must be created on one remote node 
	 * that will propagate the entry to every cluster node
	 * 
	 * An alias entry is required to be able to store multiple entries and add to every certificates 
	 * the reference to the private key associated
	 * 
	 * @param domain
	 * 			Domain to apply. This will be used in conjunction with the root domain.
	 * @param alias
	 * 			Alias of the entry. To be set as a credential attribute  	
	 * @param privateKey
	 * 			private key to add in the wallet.
	 * @param chain
	 * 			certificate chain [0] corresponding to private key certificate
	 * @throws ClientException
	 * @throws StoreException
	 */
	void exportPrivateKeyEntry(String domain, String alias, PrivateKey privateKey, Certificate[] chain) throws ClientException, StoreException;
	
	/**
	 * Adds the specified trusted certificate to the KeyStore instance
	 * After the certificate is added, the KeyStore entry will be persisted to HAS : 
	 * - If Wallet credential type is used for HAS, Wallet entry  must be created on every cluster node 
	 * - If CREDSTORE credential type is used for HAS, entry must be created on one remote node 
	 * that will propagate the entry to every cluster node
	 * 
	 * An alias entry is required to be able to store multiple entries 
	 * 
	 * @param domain
	 *            Domain to apply. This will be used in conjunction with the
	 *            root domain.
	 * @param alias
	 *            Alias of the entry. To be set as a credential attribute
	 * @param certificate The certificate to add
	 * @throws ClientException
	 * @throws StoreException
	 */
	void exportTrustedCertificateEntry(String domain, String alias, Certificate certificate) throws ClientException, StoreException;
	
	/**
	 * Return the private key entry associated with the alias
	 * 
	 * @param domain
	 * 			Domain to apply. This will be used in conjunction with the root domain.
	 * @param alias
	 * 			Alias of the private key entry
	 * @return private key entry or null if no private key entry with corresponding alias
	 * @throws ClientException
	 * @throws StoreException
	 */
	KeyStore.PrivateKeyEntry importPrivateKeyEntry(String domain, String alias) throws ClientException, StoreException;
	
	/**
	 * Return the trusted certificate associated with the alias
	 * 
	 * @param domain
	 * 			Domain to apply. This will be used in conjunction with the root domain.
	 * @param alias
	 * 			Alias of the trusted certificate entry
	 * @return trusted certificate entry or null if no trusted certificate with corresponding alias
	 * @throws ClientException
	 * @throws StoreException
	 */
	KeyStore.TrustedCertificateEntry importTrustedCertificateEntry(String domain, String alias) throws ClientException, StoreException;
		
	/**
	 * Return the private key entries stored for the given
	 * 
	 * @param domain
	 *            Domain to apply. This will be used in conjunction with the
	 *            root domain for the all the collection of private key entries.
	 * @return Map of private key entries stored for the given domain.
	 * @throws ClientException
	 * @throws StoreException
	 */
	Map<String, KeyStore.PrivateKeyEntry> retrievePrivateKeyEntries(String domain)
			throws ClientException, StoreException;
	
	
	/**
	 * Return the trusted certificates stored for the given
	 * 
	 * @param domain
	 *            Domain to apply. This will be used in conjunction with the
	 *            root domain for the all the collection of trusted certificates
	 * @return Map of trusted certificates entries stored for the given domain.
	 * @throws ClientException
	 * @throws StoreException
	 */
	Map<String, KeyStore.TrustedCertificateEntry> retrieveTrustedCertificateEntries(String domain)
			throws ClientException, StoreException;
    
    /**
     * List all entries stored within the given domain
     * 
     * @param domain
     *            The entry to list
     * @return The list of entries
     * @throws ClientException
     * @throws StoreException
     */
    List<String>  listEntries(String domain)
            throws ClientException, StoreException;
	
}
