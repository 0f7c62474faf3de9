package oracle.cluster.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cluster stack's cluster model: the public IPv4 addresses of this node are its
 * non-loopback IPv4 interface addresses.
 */
public class Cluster {

    public List<String> getLocalPublicIP() throws ManageableEntityException {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        addresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            throw new ManageableEntityException("Unable to list the local addresses", e);
        }
        return addresses;
    }
}
