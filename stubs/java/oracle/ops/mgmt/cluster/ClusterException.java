package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class ClusterException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public ClusterException(String message, Throwable cause) {
        super(message, cause);
    }
}
