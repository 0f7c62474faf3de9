package oracle.cluster.jwccred.helpers;

import oracle.cluster.jwccred.common.CredentialsManagerException;

/**
 * Exception Class for PKI Util
 * 
 */
public class OraPKIUtilException extends CredentialsManagerException {
    /**
     * Initializes OraPKIUtilException
     * 
     * @param cause
     */
    public OraPKIUtilException (Throwable cause) {
        // Wraps wallet and keystore failures so callers see one checked type.
        super(cause);
    }
}
