package oracle.cluster.logger;

import java.util.logging.Level;

/**
 * Stand-in for the cluster stack's trace levels: the level that turns on every trace message.
 */
public class SRVLevel extends Level {

    private static final long serialVersionUID = 1L;

    public static final SRVLevel DEBUG_LEVEL = new SRVLevel("DEBUG", Level.FINEST.intValue());

    protected SRVLevel(String name, int value) {
        super(name, value);
    }
}
