package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

/**
 * Stand-in for the cluster stack's exception of this name.
 */
public class NotExistsException extends CommonBaseException {

    private static final long serialVersionUID = 1L;

    public NotExistsException(String message) {
        super(message);
    }
}
