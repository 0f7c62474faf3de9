package oracle.cluster.jwccred.tls;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A {@code MultiStoreTrustManager} provides certificate check access for different key stores. This trust manager
 * groups trust entries indifferently of the security data source that allows to construct a trusted manager.
 * 
 */
public class MultiStoreTrustManager extends BaseX509TrustManager
{
	/**
	 * Managers can be added after construction; an addition takes effect the next time init runs.
	 */
	private List<BaseX509TrustManager> m_trustManagers;
	
	public MultiStoreTrustManager()
	{
		m_trustManagers = new ArrayList<>();
	}
	
    /**
     * Includes a new {@link BaseX509TrustManager} instance in this class. This method is used to make 
     * available the trust information between different key stores for a single {@code TrustManager}.
     * 
     * @param manager	a parametrized trust manager of the same type as this one.
     */
	public void addTrustManager(BaseX509TrustManager manager)
	{
		m_trustManagers.add(manager);
	}

	@Override
	protected KeyStore getTrustedKeyData() throws Exception 
	{
		KeyStore mainKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null creates an empty in-memory store for the merged entries.
		mainKeyStore.load(null,null);
		
		for(BaseX509TrustManager manager : m_trustManagers){
			
			KeyStore from = manager.getTrustedKeyData();
			
			Enumeration<String> aliases = from.aliases();
			
			while(aliases.hasMoreElements()){
				String alias = aliases.nextElement();
				// When aliases collide, the manager added later overwrites the earlier entry. Only
				// certificates are copied, so private key entries contribute their certificate
				// alone.
				mainKeyStore.setCertificateEntry(alias, from.getCertificate(alias));
			}
		}				
		
		return mainKeyStore;
	}
}
