package oracle.cluster.jwccred.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.cluster.jwccred.common.JWCClassPermission;
import oracle.ops.mgmt.trace.Trace;

/**
 * Wraps a single child process; every method except destroy assumes exec has already been called,
 * since m_proc is null before that.
 */
public abstract class DaemonHelperBase {

    private static final String POLICY_FILE = "/oracle/cluster/jwccred/seckeys/jwccred.policy";
    private Process m_proc;

    // needed by inherited class to ensure a correct creation.
    protected abstract ProcessBuilder getProcessBuilder(List<String> command);

    /**
     * Stderr is merged into stdout so a single read loop sees all output. Every variable and its
     * value are traced, so values passed here end up in the trace.
     */
    public void exec(Map<String, String> env, List<String> command) throws IOException {
        ProcessBuilder pb = getProcessBuilder(command);
        pb.redirectErrorStream(true);
        Trace.out("Using environment variables: ");
        for (Map.Entry<String, String> e : env.entrySet()) {
            Trace.out(e.getKey() + " = " + e.getValue());
        }
        // Added on top of the inherited environment; keys with the same name override it.
        pb.environment().putAll(env);
        m_proc = pb.start();
        Trace.out("ProcessBuilder.start <" + command + "> launched.");
    }

    public void exec(List<String> command) throws IOException {
        ProcessBuilder pb = getProcessBuilder(command);
        pb.redirectErrorStream(true);
        m_proc = pb.start();
        Trace.out("ProcessBuilder.start <" + command + "> launched.");
    }

    
    /**
     * Request-response protocol: any unread output at this point means the child is out of step,
     * so it is drained up to end of stream for the trace and an exception is thrown.
     */
    public void sendStdin(String str) throws IllegalStateException, IOException {
        // The input may hold passwords, so only its length is traced
        Trace.out("Sending string to child : <" + str.length() + " characters>");
        // Expect no existing data waiting for us
        if (m_proc.getInputStream().available() != 0) {
            Trace.out("Protocol violation during send.");
            StringBuilder sb = new StringBuilder();
            getOutput(sb, new Datagram() {
                @Override
                public boolean done(int charac) {
                    return -1 == charac;
                }
            });
            Trace.out("Received : " + sb.toString());

            // No acceptable way to recover.
            throw new IllegalStateException(sb.toString());
        }
        // Uses the platform default charset.
        m_proc.getOutputStream().write(str.getBytes());
        try {
            m_proc.getOutputStream().flush();
        } catch (IOException e) {
            // Ignore this
        }
    }

    /**
     * Reads one byte at a time and appends each as a char, so only single-byte output is
     * reproduced faithfully. Stops when the datagram says it is done or at end of stream,
     * whichever comes first.
     */
    public void getOutput(StringBuilder sb, Datagram datagram) throws IOException {
        InputStream is = m_proc.getInputStream();
        while (true) {
            int c = is.read();
            if (c != -1) {
                sb.append((char) c);
            }
            if (datagram.done(c)) {
                break;
            }
            if (c == -1) {
                // Abnormal exit.
                break;
            }
        }
    }

    /**
     * exitValue throws while the process is alive, so catching that exception is what signals
     * "running".
     */
    public boolean stillRunning() {
        try {
            m_proc.exitValue();
        } catch (IllegalThreadStateException e) {
            return true;
        }
        return false;
    }

    public void closeStdin() {
        Trace.out("Closing stdin stream to child.");
        try {
            m_proc.getOutputStream().close();
        } catch (IOException e) {
            Trace.out("Failed to close child's STDIN");
            e.printStackTrace();
        }
    }

    public void destroy() {
        if (m_proc != null) {
            Trace.out("Killing child process");
            m_proc.destroy();
        }
    }

    public int exitValue() {
        return m_proc.exitValue();
    }

    public int waitFor() throws InterruptedException {
        return m_proc.waitFor();
    }

    protected ProcessBuilder getDefaultProcessBuilder(List<String> command) {
        return getProcessBuilderSecure(command);
    }

    // Creates the ProcessBuilder only after a security manager check for the
    // execute permission. Ensure that you do NOT expose this method to any
    // potentially untrusted agents from global Classpath. Synchronized on the class, so that no
    // other thread sets or restores the security manager between this one's set and restore.
    private static synchronized ProcessBuilder getProcessBuilderSecure(List<String> command) {

        // With no security manager installed, one is set temporarily with the bundled policy, so
        // the permission check always takes place.
        final SecurityManager originalSM = System.getSecurityManager();
        boolean justSet = false;
        // If security manager is already set check for permission.
        if (originalSM == null) {
            // Process creation is not allowed without a security manager;
            // install one with the bundled policy or throw an error.
            System.setProperty("jwccred.base", Objects.toString(System.getenv("ORACLE_HOME"), ""));
            // locate the policy file
            URL location = DaemonHelperBase.class.getResource(POLICY_FILE);
            // The policy must be loadable from this class's own resources, or no process is
            // created.
            if (location == null) {
                throw new SecurityException("Untrusted source");
            }
            Trace.out("Policy file location:" + location.toString());
            System.setProperty("java.security.policy", location.toString());
            System.setSecurityManager(new SecurityManager());
            justSet = true;
        }
        try {
            // checking for permission
            System.getSecurityManager().checkPermission(new JWCClassPermission("execute"));
            return new ProcessBuilder(command);
        } finally {
            if (justSet == true) {
                // Restore the original security manager once the permission
                // check is done.
                AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    @Override
                    public Object run() {
                        System.setSecurityManager(originalSM);
                        return null;
                    }
                });
            }
        }
    }

}
