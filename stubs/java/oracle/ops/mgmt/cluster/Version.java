package oracle.ops.mgmt.cluster;

/**
 * Stand-in for the cluster stack's release lookup: the release of the stand-in cluster home.
 */
public final class Version {

    private static final String CURRENT_VERSION = "1.0.0.0.0";

    private Version() {
    }

    public static String getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
