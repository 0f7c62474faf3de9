package oracle.security.pki;

/**
 * Stand-in for the wallet library's failure to read or write a wallet secret.
 */
public class OracleSecretStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public OracleSecretStoreException(String message) {
        super(message);
    }

    public OracleSecretStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
