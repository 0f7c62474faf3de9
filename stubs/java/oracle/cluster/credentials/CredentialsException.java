package oracle.cluster.credentials;

import oracle.cluster.common.CommonBaseException;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class CredentialsException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public CredentialsException(String message) {
        super(message);
    }

    public CredentialsException(String message, Throwable cause) {
        super(message, cause);
    }
}
