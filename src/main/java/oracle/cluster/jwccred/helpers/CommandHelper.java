/*
 * Runs an external command to completion and returns its exit code with its stdout and stderr
 * merged into one text. Each call builds a fresh SecureDaemonHelper, whose process builder must
 * first pass a security manager check for the execute permission. The command is then started,
 * read to end of stream and waited on, and the process is destroyed in finally. IOException and
 * InterruptedException are traced with their stack trace and rethrown as RuntimeException.
 */
package oracle.cluster.jwccred.helpers;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

public final class CommandHelper {

    private CommandHelper() {
        // suppress default constructor to prevent instantiation.
    }

    /**
     * Holds one run's exit code and captured output; it has no setters.
     */
    public static class CommandResult {

        private int m_exitCode;
        private String m_output;

        public CommandResult(int exitCode, String output) {
            m_exitCode = exitCode;
            m_output = output;
        }

        public int getExitCode() {
            return m_exitCode;
        }

        public String getOutput() {
            return m_output;
        }

    }

    public static CommandResult exec(String... args) {
        List<String> list = Arrays.asList(args);

        return exec(list);
    }

    public static CommandResult exec(List<String> list) {
        final DaemonHelperBase toolHelper = new SecureDaemonHelper();
        StringBuilder sb = new StringBuilder(500);
        try {
            Trace.out("Executing command: " + list.toString());
            toolHelper.exec(list);
            // read until end of stream
            toolHelper.getOutput(sb, new Datagram() {
                @Override
                public boolean done(int charac) {
                    return -1 == charac;
                }
            });
            toolHelper.waitFor();
            Trace.out("Exit code: " + toolHelper.exitValue());
            Trace.out("Output: " + sb.toString());
        } catch (IOException e) {
            Trace.out("Unexpected failure : " + getStackTrace(e));
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Trace.out("Unexpected failure : " + getStackTrace(e));
            // Restore the interrupt flag
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } finally {
            toolHelper.destroy();
        }

        // Reached only after waitFor has returned, so the exit code is already set even though
        // destroy ran in finally.
        return new CommandResult(toolHelper.exitValue(), sb.toString());
    }

    private static String getStackTrace(Throwable th) {
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
