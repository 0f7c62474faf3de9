package oracle.cluster.common;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class ManageableEntityException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public ManageableEntityException(String message, Throwable cause) {
        super(message, cause);
    }
}
