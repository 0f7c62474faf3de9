package oracle.cluster.common;

/**
 * Stand-in for the cluster stack's entry point to the cluster model.
 */
public final class CommonFactory {

    private static final CommonFactory s_instance = new CommonFactory();

    private CommonFactory() {
    }

    public static CommonFactory getInstance() {
        return s_instance;
    }

    public Cluster getCluster() {
        return new Cluster();
    }
}
