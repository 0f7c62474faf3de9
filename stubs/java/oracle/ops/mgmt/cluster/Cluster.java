package oracle.ops.mgmt.cluster;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the cluster stack's node facts: the name of this host.
 */
public final class Cluster {

    private Cluster() {
    }

    public static String getHostName() throws ClusterException {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new ClusterException("Unable to resolve the local host name", e);
        }
    }
}
