package oracle.ops.mgmt.nativesystem;

/**
 * Stand-in for the cluster stack's platform lookup: WINDOWS on Windows, UNIX elsewhere, from os.name.
 */
public final class DeterminePlatform {

    private DeterminePlatform() {
    }

    public static String getOSGroup() {
        return System.getProperty("os.name", "").startsWith("Windows") ? "WINDOWS" : "UNIX";
    }
}
