package oracle.cluster.jwccred;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.has.ClusterUtil;

/**
 * What the tests share: the environment surefire sets (ORACLE_HOME, ORACLE_BASE), the node's
 * security directory that an install would make, crskeytoolctl run as a user runs it, and keys
 * made by the machine's keytool.
 */
public final class TestSupport {

    /**
     * Both are null when surefire does not set them; a null ORACLE_BASE then fails the static
     * block below, so every test using this class fails when the class loads.
     */
    public static final String ORACLE_HOME = System.getenv("ORACLE_HOME");
    public static final String ORACLE_BASE = System.getenv("ORACLE_BASE");
    public static final String NODE;
    public static final Path SECURITY_DIR;

    static {
        try {
            // A static final must be assigned or the initializer must throw, so any failure here
            // is rethrown as ExceptionInInitializerError.
            NODE = new ClusterUtil().getLocalNodeName();
            SECURITY_DIR = securityDir(ORACLE_BASE, NODE);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /** The security directory of a node under an Oracle base, made as an install would. */
    public static Path securityDir(String oracleBase, String node) throws IOException {
        // createDirectories does not fail when the directories exist, so tests may call this again
        // for the same node.
        return Files.createDirectories(Paths.get(oracleBase, "crsdata", node, "security"));
    }

    /** Output and exit code of one crskeytoolctl run. */
    public static final class Result {
        public final int m_exitCode;
        public final String m_output;

        Result(int exitCode, String output) {
            m_exitCode = exitCode;
            m_output = output;
        }

        @Override
        public String toString() {
            return "exit " + m_exitCode + ": " + m_output;
        }
    }

    /** Runs crskeytoolctl in its own JVM, in the given directory and Oracle base. */
    public static Result crskeytoolctl(File workDir, String oracleBase, String... args)
            throws IOException, InterruptedException {
        // The child runs on the same java binary and class path as the tests, so it runs the
        // classes under test.
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "oracle.cluster.jwccred.seckeys.CRSKeytoolCtl"));
        command.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(command).directory(workDir);
        // Only ORACLE_BASE is replaced; the child inherits the rest of the environment,
        // ORACLE_HOME included.
        pb.environment().put("ORACLE_BASE", oracleBase);
        // Standard error is dropped, so the result holds only standard output. The output is read
        // to its end before waitFor, so the child cannot block on a full pipe.
        Process process = pb.redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is trimmed, so tests compare messages without the trailing line break.
        return new Result(process.waitFor(), output.trim());
    }

    public static Result crskeytoolctl(String... args) throws IOException, InterruptedException {
        // The relative "target" resolves against the tests' working directory.
        return crskeytoolctl(new File("target"), ORACLE_BASE, args);
    }

    /** Runs a command to its end and returns its exit code; its output goes to the test's. */
    public static int run(String... command) throws IOException, InterruptedException {
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    /** A new RSA key with a self-signed CA certificate of this common name, made by keytool. */
    public static KeyStore.PrivateKeyEntry newRootKey(String cn) throws Exception {
        // createTempFile only reserves a unique name; the empty file is removed so that keytool
        // creates the store itself.
        File store = File.createTempFile("root", ".p12");
        store.delete();
        try {
            if (run("keytool", "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                    "-storepass", "password", "-alias", "key", "-dname", "CN=" + cn, "-keyalg", "RSA",
                    "-keysize", "2048", "-ext", "bc:c=ca:true") != 0) {
                throw new IllegalStateException("keytool failed");
            }
            // keytool protects the PKCS12 key with the store password, so the same password opens
            // both the store and the entry.
            return (KeyStore.PrivateKeyEntry) load(store.getPath(), "PKCS12", "password".toCharArray())
                    .getEntry("key", new KeyStore.PasswordProtection("password".toCharArray()));
        } finally {
            // The store file is removed whether keytool succeeds or fails; the key lives on only
            // in the returned entry.
            store.delete();
        }
    }

    public static KeyStore load(String path, String type, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        return store;
    }

    /** A JKS store file holding these certificates as trusted entries. */
    public static void writeTrustStore(String path, char[] password, Map<String, Certificate> certs)
            throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        // A KeyStore must be loaded before entries are set; loading from null makes an empty
        // store.
        store.load(null, null);
        for (Map.Entry<String, Certificate> cert : certs.entrySet()) {
            store.setCertificateEntry(cert.getKey(), cert.getValue());
        }
        // newOutputStream truncates an existing file, so the store replaces what was at the path.
        try (OutputStream out = Files.newOutputStream(Paths.get(path))) {
            store.store(out, password);
        }
    }
}
