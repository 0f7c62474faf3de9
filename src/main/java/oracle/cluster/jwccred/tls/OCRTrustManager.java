package oracle.cluster.jwccred.tls;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

import oracle.cluster.jwccred.common.CRSCredManagerHelper;
import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CRSSecurityKeyManager;

/**
 * {@code OCRTrustManager} provides access to trusted certificate entries kept in the credential store
 * through {@code CRSSecurityKeyManager}. Use this class to create trustworthiness in certificates
 * using the trust information kept in that store. 
 * 
 */
public class OCRTrustManager extends BaseX509TrustManager
{
	private static final String ROOTCERT_DOMAIN = "rootcert";
	private static final String TRUSTSTORE_DOMAIN = "trustcertificates"; 
	
	private final String m_domainRoot;
	private final String m_domainPath;
	
	/**
	 * Builds an instance of {@code OCRTrustManager} that retrieves certificate trust information
	 * using the default domain root and path.
	 */
	public OCRTrustManager(){
		m_domainRoot = ROOTCERT_DOMAIN;
		m_domainPath = TRUSTSTORE_DOMAIN;
	}
	
	/**
	 * Builds an instance of {@code OCRTrustManager} that retrieves certificate key/trust information
	 * from the credential store location specified by the input parameters.
	 * 
	 * @param domainRoot	the domain where key/trust entries are to be stored.
	 * @param domainPath	the path within the domain.
	 */	
	public OCRTrustManager(String domainRoot, String domainPath){
		m_domainRoot = domainRoot;
		m_domainPath = domainPath;
	}
	
	@Override
	public KeyStore getTrustedKeyData() throws ClientException, StoreException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException{

		// The store is built fresh in memory from the credential store each time, so a reload
		// after a failed check sees the current entries.
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		
		keyStore.load(null,null);		
		
        Map<String, KeyStore.TrustedCertificateEntry> entries = new CRSSecurityKeyManager(m_domainRoot).getKeyEntriesFromCredStore(m_domainPath,KeyStore.TrustedCertificateEntry.class);
        
        for(Map.Entry<String,KeyStore.TrustedCertificateEntry> entry : entries.entrySet()){
        	keyStore.setCertificateEntry(entry.getKey(), entry.getValue().getTrustedCertificate());
        }

		return keyStore;
	}

	/**
	 * Returns the domain configuration of this {@code OCRTrustManager}.
	 * 
	 * @return	Gets the concatenated string of domain root and path information for this {@code OCRTrustmanager}.
	 */
	public String getDomain(){
		return m_domainRoot + CRSCredManagerHelper.DOMAIN_SEP + m_domainPath;
	}
}
