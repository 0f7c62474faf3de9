package oracle.cluster.install;

import oracle.cluster.common.CommonBaseException;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class InstallException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public InstallException(String message) {
        super(message);
    }
}
