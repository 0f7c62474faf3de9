package oracle.cluster.common;

/**
 * Stand-in for the root of the cluster stack's checked exceptions.
 */
public class CommonBaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommonBaseException(String message) {
        super(message);
    }

    public CommonBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
