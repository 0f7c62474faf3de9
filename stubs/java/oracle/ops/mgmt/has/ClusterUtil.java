package oracle.ops.mgmt.has;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Stand-in for the cluster stack's cluster facts: the local node name (this host's short name)
 * and the cluster GUID, made once and kept in $ORACLE_BASE/clusterguid.
 */
public class ClusterUtil {

    private static final String GUID_FILE = "clusterguid";

    public String getLocalNodeName() throws ClusterUtilException {
        try {
            return InetAddress.getLocalHost().getHostName().split("\\.")[0];
        } catch (UnknownHostException e) {
            throw new ClusterUtilException("Unable to resolve the local node name", e);
        }
    }

    public String getClusterGUID() throws ClusterUtilException {
        String base = System.getenv("ORACLE_BASE");
        if (base == null) {
            throw new ClusterUtilException("ORACLE_BASE is not set: the cluster GUID cannot be read");
        }
        Path guidFile = Paths.get(base, GUID_FILE);
        try {
            synchronized (ClusterUtil.class) {
                if (!Files.exists(guidFile)) {
                    Files.createDirectories(guidFile.getParent());
                    Files.write(guidFile, UUID.randomUUID().toString().replace("-", "")
                            .getBytes(StandardCharsets.US_ASCII));
                }
                return new String(Files.readAllBytes(guidFile), StandardCharsets.US_ASCII).trim();
            }
        } catch (IOException e) {
            throw new ClusterUtilException("Unable to read the cluster GUID from " + guidFile, e);
        }
    }
}
