package oracle.ops.mgmt.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.Arrays;

/**
 * Stand-in for the cluster stack's tracing facility: off by default; once enabled, each message
 * goes to standard out, or to the file given to enableLogging.
 */
public final class Trace {

    private static volatile boolean s_enabled;
    private static volatile int s_level;
    private static volatile PrintStream s_out = System.out;

    private Trace() {
    }

    public static void traceEnabled(boolean enabled) {
        s_enabled = enabled;
    }

    public static void setTraceLevel(int level) {
        s_level = level;
    }

    public static void enableLogging(String file, boolean append) {
        try {
            s_out = new PrintStream(new FileOutputStream(file, append), true);
            s_enabled = true;
        } catch (IOException e) {
            System.err.println("Unable to open trace file " + file + ": " + e.getMessage());
        }
    }

    public static void out(String message) {
        if (s_enabled) {
            s_out.println("[" + LocalDateTime.now() + "] [level " + s_level + "] "
                    + Thread.currentThread().getName() + ": " + message);
        }
    }

    public static void out(String message, Throwable error) {
        if (s_enabled) {
            out(message);
            error.printStackTrace(s_out);
        }
    }

    public static void out(String message, Object[] args) {
        if (s_enabled) {
            out(message + " " + Arrays.toString(args));
        }
    }
}
