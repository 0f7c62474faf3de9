/*
 * Exercises the process, password and wallet helpers through real child processes and files under
 * target. CommandHelper runs a command to its end with stderr merged into stdout. The daemon
 * helpers start a child, feed its standard input and collect its output, and SecureDaemonHelper is
 * also checked against a trace file. Other tests run CommandHelper in a JVM without ORACLE_HOME,
 * call getProcessBuilder from several threads, and drive OraPKIUtil wallets together with the
 * orapki tool from ORACLE_HOME.
 */
package oracle.cluster.jwccred.helpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import oracle.cluster.jwccred.TestSupport;
import oracle.ops.mgmt.trace.Trace;

import org.junit.jupiter.api.Test;

class HelpersTest {

    @Test
    void commandHelperReturnsExitCodeAndMergedOutput() {
        // The shell writes "out" and then "err" and exits 3, so the merged output must keep both
        // lines in order and the exit code must pass through unchanged.
        CommandHelper.CommandResult result = CommandHelper.exec("sh", "-c", "echo out; echo err >&2; exit 3");
        assertEquals(3, result.getExitCode());
        assertEquals("out\nerr\n", result.getOutput());
        assertEquals(0, CommandHelper.exec("true").getExitCode());
    }

    @Test
    void streamDaemonHelperPassesEnvironmentAndInputAndEnds() throws Exception {
        // Threads alive before the helper starts are recorded, so that only threads it created are
        // checked afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        StreamDaemonHelper helper = new StreamDaemonHelper();
        // The child gets GREETING only through the map and reads name from standard input, so with
        // "world" it prints "hello world".
        helper.exec(Map.of("GREETING", "hello"), Arrays.asList("sh", "-c", "read name; echo \"$GREETING $name\""));
        helper.sendStdin("world\n");
        assertEquals(0, helper.waitFor());
        assertEquals("hello world" + System.lineSeparator(), helper.getOutput());
        // the thread that read the output ends with the read, so a caller can exit
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads named with the "pool-" prefix of the default Executors thread
            // factory are joined, each with up to ten seconds to end.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(10000);
                assertFalse(thread.isAlive(), thread.getName());
            }
        }
    }

    @Test
    void secureDaemonHelperKeepsItsInputOutOfTheTrace() throws Exception {
        Path trace = Files.createTempFile(Path.of("target"), "trace", ".log");
        // Tracing goes to a fresh file, so its whole content can be searched for the secret
        // afterwards.
        Trace.enableLogging(trace.toString(), false);
        StringBuilder output = new StringBuilder();
        try {
            DaemonHelperBase helper = new SecureDaemonHelper();
            // The child prints only the length of the line it reads, so "s3cret-word" gives 11 and
            // the word itself never reaches the output.
            helper.exec(Arrays.asList("sh", "-c", "read word; echo ${#word}"));
            helper.sendStdin("s3cret-word\n");
            // The predicate stops at end of stream (-1), so all output is collected.
            helper.getOutput(output, c -> c == -1);
        } finally {
            // Tracing is switched off even when the test fails, so later tests do not write into
            // this file.
            Trace.traceEnabled(false);
        }
        assertEquals("11\n", output.toString());
        String traced = Files.readString(trace);
        assertTrue(traced.contains("Sending string to child"), traced);
        assertFalse(traced.contains("s3cret-word"), traced);
    }

    @Test
    void commandsRunWithoutOracleHome() throws Exception {
        // A single source file is launched directly by the java launcher on the test class path,
        // so CommandHelper loads in a JVM whose environment lacks ORACLE_HOME.
        Path source = Files.createTempDirectory(Path.of("target"), "exec").resolve("Exec.java");
        Files.writeString(source, "class Exec { public static void main(String[] a) { System.out.print("
                + "oracle.cluster.jwccred.helpers.CommandHelper.exec(\"echo\", \"ran\").getOutput()); } }");
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), source.toString());
        pb.environment().remove("ORACLE_HOME");
        Process process = pb.redirectError(ProcessBuilder.Redirect.INHERIT).start();
        assertEquals("ran\n", new String(process.getInputStream().readAllBytes()));
        assertEquals(0, process.waitFor());
    }

    @Test
    void processBuildersAreCheckedFromManyThreadsAtOnce() throws Exception {
        List<Callable<Object>> runs = new ArrayList<>();
        // Four tasks each ask for 50 process builders, so 200 checks can overlap across the
        // threads.
        for (int i = 0; i < 4; i++) {
            runs.add(() -> {
                for (int j = 0; j < 50; j++) {
                    new SecureDaemonHelper().getProcessBuilder(List.of("true"));
                }
                return null;
            });
        }
        ExecutorService pool = Executors.newFixedThreadPool(runs.size());
        try {
            for (Future<Object> run : pool.invokeAll(runs)) {
                // get rethrows any exception a task hit, which fails the test.
                run.get();
            }
        } finally {
            pool.shutdown();
        }
        // the security manager set for each check is taken away again
        assertNull(System.getSecurityManager());
    }

    @Test
    void passwordsHaveTheAskedLengthAndPattern() throws Exception {
        // The lookaheads require at least one digit and one letter, and the result is matched
        // again here.
        char[] password = PasswordGeneratorHelper.generateRandomPassword(20, "^(?=.*[0-9])(?=.*[a-zA-Z]).*$");
        assertEquals(20, password.length);
        assertTrue(new String(password).matches("^(?=.*[0-9])(?=.*[a-zA-Z]).*$"));
        // With no arguments the length is 16; a length of 7, and a pattern allowing only x's, are
        // refused with IllegalArgumentException.
        assertEquals(16, PasswordGeneratorHelper.generateRandomPassword().length);
        assertThrows(IllegalArgumentException.class, () -> PasswordGeneratorHelper.generateRandomPassword(7));
        assertThrows(IllegalArgumentException.class, () -> PasswordGeneratorHelper.generateRandomPassword(8, "^x+$"));
    }

    @Test
    void walletKeepsSecretsAndTrustedCertificates() throws Exception {
        Path dir = Files.createTempDirectory(Path.of("target"), "wallet");
        String wallet = dir.toString();
        // Creating the wallet twice in the same directory must not fail.
        OraPKIUtil.createSSOWallet(wallet);
        OraPKIUtil.createSSOWallet(wallet);
        OraPKIUtil.storeSecretInWallet(wallet, "account", "s3cret".toCharArray());
        assertArrayEquals("s3cret".toCharArray(), OraPKIUtil.getSecret(wallet, "account"));
        assertTrue(OraPKIUtil.getTrustedCertificatesEntryFromWallet(wallet).isEmpty());

        for (String dn : new String[] {"CN=keep_1,O=Test", "CN=drop_1,O=Test"}) {
            // orapki adds two self-signed CA certificates, and each run must exit 0 before the
            // listing below.
            assertEquals(0, TestSupport.run(TestSupport.ORACLE_HOME + "/bin/orapki", "wallet", "add", "-wallet", wallet,
                    "-dn", dn, "-self_signed", "-asym_alg", "RSA", "-keysize", "2048", "-sign_alg", "SHA512",
                    "-auto_login_only", "-valid_from", "01/01/2020", "-valid_until", "01/01/2040",
                    "-addext_basic_cons", "CA", "-nologo"));
        }
        Map<String, KeyStore.TrustedCertificateEntry> trusted = OraPKIUtil.getTrustedCertificatesEntryFromWallet(wallet);
        assertEquals(Set.of("CN=keep_1,O=Test", "CN=drop_1,O=Test"), subjects(trusted));

        // "cn=DROP" differs in case from CN=drop_1 and is shorter, yet the drop_1 certificate must
        // go while keep_1 stays.
        OraPKIUtil.deleteCertificateEntryFromWallet(wallet, "cn=DROP");
        assertEquals(Set.of("CN=keep_1,O=Test"), subjects(OraPKIUtil.getTrustedCertificatesEntryFromWallet(wallet)));
        // the secret survives the tools' and the deletion's rewrites of the wallet
        assertArrayEquals("s3cret".toCharArray(), OraPKIUtil.getSecret(wallet, "account"));
        // A wallet directory that does not exist raises OraPKIUtilException.
        assertThrows(OraPKIUtilException.class, () -> OraPKIUtil.getSecret(dir.resolve("absent").toString(), "account"));
    }

    private static Set<String> subjects(Map<String, KeyStore.TrustedCertificateEntry> entries) {
        // getName gives RFC 2253 subject names, the same form as the DNs passed to orapki.
        return entries.values().stream()
                .map(e -> ((X509Certificate) e.getTrustedCertificate()).getSubjectX500Principal().getName())
                .collect(Collectors.toSet());
    }
}
