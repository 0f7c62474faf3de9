/*
 * Checked error for credential store failures; triageException wraps those failures in it and
 * keeps the original localized message and cause.
 */
package oracle.cluster.jwccred.common;

public class StoreException extends CredentialsManagerException {

    private static final long serialVersionUID = 1L;

    public StoreException() {
        super();
    }

    public StoreException(String message) {
        super(message);
    }

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }

}
