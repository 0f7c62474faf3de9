package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class ClusterUtilException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public ClusterUtilException(String message) {
        super(message);
    }

    public ClusterUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
