package oracle.ops.mgmt.has;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the cluster stack's home lookups: the cluster home is $ORACLE_HOME, its owner is
 * the cluster user, and that user's primary group comes from the system (id -gn).
 */
public class Util {

    public String getCRSHome() throws UtilException {
        String home = System.getenv("ORACLE_HOME");
        if (home == null) {
            throw new UtilException("ORACLE_HOME is not set");
        }
        return home;
    }

    public String getOracleUser(String crsHome, String nodeName) throws UtilException {
        try {
            return Files.getOwner(Paths.get(crsHome)).getName();
        } catch (IOException e) {
            throw new UtilException("Unable to read the owner of " + crsHome, e);
        }
    }

    public String getPrimaryGroup(String user) throws UtilException {
        try {
            Process id = new ProcessBuilder("id", "-gn", user).redirectErrorStream(true).start();
            String group;
            try (InputStream out = id.getInputStream()) {
                group = new String(out.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (id.waitFor() != 0) {
                throw new UtilException("Unable to read the primary group of " + user + ": " + group);
            }
            return group;
        } catch (IOException e) {
            throw new UtilException("Unable to read the primary group of " + user, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UtilException("Interrupted while reading the primary group of " + user, e);
        }
    }
}
