package oracle.cluster.jwccred.helpers;

import java.util.List;

/**
 * This class uses DaemonHelperBase without exposing any impacted methods about
 * Privileged blocks and methods to any callers.
 *
 */
public final class SecureDaemonHelper extends DaemonHelperBase {

    @Override
    protected ProcessBuilder getProcessBuilder(List<String> command) {
        return getDefaultProcessBuilder(command);
    }

}
