package oracle.cluster.jwccred.common;

import oracle.cluster.common.CommonBaseException;
import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.SRVMContext;
import oracle.cluster.util.SRVMContextException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;

/**
 * Helper for CredentialManager.
 *
 */
public final class CRSCredManagerHelper {

    private static final String CRSD_CONN_ISSUE_CODE = "PROC-32";
    public static final String DOMAIN_SEP = "/";

    // suppress default constructor to prevent instantiation
    private CRSCredManagerHelper() {
    }
    
    /**
     * Maps a failure from the cluster layer to a StoreException; only messages containing the code
     * PROC-32 become InfrastructureNotRunningException, and a null message always takes the
     * generic branch.
     */
    public static StoreException triageException(CommonBaseException e) {
        StoreException toThrow = null;
        // PROC-32 is a generic error thrown when a must-have infra is not in
        // running state.
        if (e.getMessage() != null && e.getMessage().contains(CRSD_CONN_ISSUE_CODE)) {
            // re-map to a more explicit Exception type
            toThrow = new InfrastructureNotRunningException();
        } else {
            // The original exception is kept as the cause so its stack trace is not lost.
            toThrow = new StoreException(e.getLocalizedMessage(), e);
        }
        
        return toThrow;
        
    }
    
    /**
     * SRVM Context initialization should precede any ocrcli invocation.
     * 
     * @throws InfrastructureNotRunningException
     * @throws StoreException
     */
    
    public static void initContext() throws StoreException {
        try {
            // Must succeed before any credentials or cluster call in this class; every successful
            // call should be paired with finalizeContext.
            SRVMContext.getInstance().init(true);
        } catch (SRVMContextException e) {
            throw triageException(e);
        }
    }
    
    /**
     * Call this API whenever initContext() is used.
     */
    public static void finalizeContext() throws StoreException {
        try {
            SRVMContext.getInstance().term();
        } catch (SRVMContextException e) {
            throw triageException(e);
        }
    }
    
    /**
     * Forms domain path.
     * 
     * @param base
     * @param serviceName
     * @return
     * @throws InfrastructureNotRunningException
     * @throws StoreException
     */
    
    public static String getDomainPath(String base, String serviceName) throws StoreException {
        // The domain path depends on the cluster GUID, so the same base and service name give
        // different paths on different clusters.
        try {
            ClusterUtil clUtil = new ClusterUtil();
            String clusterGUID = clUtil.getClusterGUID();
            // Path pattern is base/<clusterguid>/<service/component name>
            StringBuilder sb = new StringBuilder(base);
            // For base "a" and service "svc" this gives "a/<guid>/svc"; a null base throws from
            // the StringBuilder constructor before anything is appended.
            sb.append(DOMAIN_SEP).append(clusterGUID).append(DOMAIN_SEP).append(serviceName);
            return sb.toString();
        } catch (ClusterUtilException e) {
            throw triageException(e);
        }
    }
    
    /**
     * Get a Domain for credSet.
     * 
     * @param base
     * @param serviceName
     * @return
     * @throws StoreException
     * @throws NotExistsException
     */
    public static CredDomain getCredentialsDomain(String base, String serviceName)
            throws NotExistsException, StoreException {
        // These overloads create the domain when it is missing unless told otherwise.
        return getCredentialsDomain(getDomainPath(base, serviceName), true);
    }

    public static CredDomain getCredentialsDomain(String base, String serviceName, boolean createIfNotExists)
            throws NotExistsException, StoreException {
        return getCredentialsDomain(getDomainPath(base, serviceName), createIfNotExists);
    }

    public static CredDomain getCredentialsDomain(String domainPath)
            throws NotExistsException, StoreException {
        return getCredentialsDomain(domainPath, true);
    }

    /**
     * All overloads end here; credentials failures are re-mapped through triageException, while
     * NotExistsException propagates unchanged.
     */
    public static CredDomain getCredentialsDomain(String domainPath, boolean createIfNotExists)
            throws NotExistsException, StoreException {
        CredentialsFactory instance = null;
        try {
            instance = CredentialsFactory.getInstance();
            return instance.getDomainByPath(domainPath, createIfNotExists);
        } catch (CredentialsException e) {
            throw triageException(e);
        }
    }
    
    public static CredentialsSet initCredentialsSet(CredentialsType type, 
                                                    String base, 
                                                    String serviceName) throws StoreException {
        return initCredentialsSet(type, getDomainPath(base, serviceName));
    }

    
    /**
     * Init a credSet under the specified domain. Method tries
     * to get an existing CredSet for the domain. If none returned it creates
     * a new empty credSet under this domain
     * 
     * @param type credentials type
     * @param domainPath path of the domain under which creds are to be put
     * @return
     */
    public static CredentialsSet initCredentialsSet(CredentialsType type, 
                                                    String domainPath) throws StoreException {
        // Get-or-create: a missing domain or set is signalled either by null or by
        // NotExistsException, and both are treated the same way.
        CredentialsSet cset = null;
        CredentialsFactory instance;
        try {
            instance = CredentialsFactory.getInstance();
            CredDomain domain = null;
            try {
                domain = instance.getDomainByPath(domainPath);
            } catch (NotExistsException notExists) {
                // ignore
            }
            if (domain == null) {
                // Creating can race with another caller doing the same thing; the resulting
                // AlreadyExistsException is reported as a StoreException rather than retried.
                domain = instance.createDomain(domainPath, true);
            }
            try {
                cset = domain.getCredentialsSet(type);
            } catch (NotExistsException notExists) {
                //ignore
            }
            if (cset == null) {
                cset = domain.createCredentialSet(type);
            }
            
        } catch (AlreadyExistsException e) {
            throw triageException(e);
        } catch (CredentialsException e) {
            throw triageException(e);
        }
        
        return cset;
    }
}
