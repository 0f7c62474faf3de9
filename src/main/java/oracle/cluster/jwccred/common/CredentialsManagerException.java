/*
 * Abstract checked root of this package's exceptions; each constructor hands its message and cause
 * straight to Exception, and subclasses choose which ones to expose.
 */
package oracle.cluster.jwccred.common;

public abstract class CredentialsManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialsManagerException() {
        super();
    }

    public CredentialsManagerException(String message) {
        super(message);
    }

    public CredentialsManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialsManagerException(Throwable cause) {
        super(cause);
    }

}
