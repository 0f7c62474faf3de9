/*
 * Runs crskeytoolctl in a child JVM through TestSupport and checks both what it prints and what it
 * leaves behind. That includes root wallets in the node security directory, key pair wallet copies
 * in the shared or local credstore, roots published in the trustcertificates set, and node key and
 * trust stores. publishedRoot and storePassword read the root and the rootcertadmin password back
 * through the library, and assertNodeKeystore and assertTrustStore compare the stores against
 * them. Each test that needs a root makes one with -genrootkey first.
 */
package oracle.cluster.jwccred.seckeys;

import static oracle.cluster.jwccred.TestSupport.crskeytoolctl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.common.CommonFactory;
import oracle.cluster.jwccred.TestSupport;
import oracle.cluster.jwccred.TestSupport.Result;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.resources.MessageBundle;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.has.ClusterUtil;

import org.junit.jupiter.api.Test;

/**
 * crskeytoolctl run as a user runs it, each command on the tests' Oracle base.
 */
class CRSKeytoolCtlTest {

    /**
     * The bundle is taken without a locale, so the expected texts are whatever the default locale
     * gives.
     */
    private static final MessageBundle MESSAGES = MessageBundle.getMessageBundle(MessageBundle.Facility.Cskm);
    private static final Path SECURITY = TestSupport.SECURITY_DIR;
    /**
     * This is where -genrootkey for this node leaves its root wallet.
     */
    private static final Path ROOT_WALLET = SECURITY.resolve("rootwallet").resolve("cwallet.sso");

    /**
     * The exit code is checked first with the whole result as the message, so a failure shows the
     * tool's output; the trimmed output must then equal the message exactly.
     */
    static void assertSucceeds(Result result, String message) {
        assertEquals(0, result.m_exitCode, result.toString());
        assertEquals(message, result.m_output);
    }

    /**
     * Reads the certificate published under certCN in the domain's trustcertificates set, or
     * returns null when there is no such entry.
     */
    static X509Certificate publishedRoot(String domain, String certCN) throws Exception {
        KeyStore.TrustedCertificateEntry entry =
                new CRSSecurityKeyManager(domain).importTrustedCertificateEntry("trustcertificates", certCN);
        return entry == null ? null : (X509Certificate) entry.getTrustedCertificate();
    }

    /**
     * The domain's rootcertadmin credential holds the password that opens the node keystore and
     * truststore.
     */
    static char[] storePassword(String domain) throws Exception {
        return new CredentialsCtlImpl(new CRSCredManager(domain, "")).getAuthentication("rootcertadmin").getPassword();
    }

    /** The node keystore holds only the node key, signed by the root, for this host's names and addresses. */
    static void assertNodeKeystore(Path keystore, char[] password, X509Certificate root, List<String> addresses)
            throws Exception {
        // The aliases must be exactly the host name, so no other entry may be in the keystore.
        KeyStore store = TestSupport.load(keystore.toString(), "JKS", password);
        String host = Cluster.getHostName();
        assertEquals(List.of(host), Collections.list(store.aliases()));
        assertTrue(store.isKeyEntry(host));
        X509Certificate node = (X509Certificate) store.getCertificate(host);
        assertEquals(root.getSubjectX500Principal(), node.getIssuerX500Principal());
        // verify throws unless the root's public key signed the node certificate, so a matching
        // issuer name alone is not enough.
        node.verify(root.getPublicKey());
        Set<String> names = new HashSet<>();
        // Each subject alternative name is a pair of type and value; only the value is kept, so
        // DNS names and IP addresses share one set.
        node.getSubjectAlternativeNames().forEach(name -> names.add(String.valueOf(name.get(1))));
        Set<String> expected = new HashSet<>(addresses);
        expected.add("localhost");
        // Underscores in the host name become hyphens in the DNS name: host "my_node" expects
        // "my-node", localhost and each address passed.
        expected.add(host.replace("_", "-"));
        assertEquals(expected, names);
    }

    static void assertTrustStore(Path truststore, char[] password, String alias, X509Certificate root) throws Exception {
        assertEquals(root, TestSupport.load(truststore.toString(), "JKS", password).getCertificate(alias));
    }

    @Test
    void genRootKeyPublishesTheRootInTheSharedStore() throws Exception {
        String guid = new ClusterUtil().getClusterGUID();
        assertSucceeds(crskeytoolctl("-genrootkey"), MESSAGES.getMessage("1109"));
        // mismatch returns -1 only when the files are byte for byte equal, so the root wallet must
        // equal the shared keypair.sso.
        assertEquals(-1, Files.mismatch(ROOT_WALLET,
                Paths.get(TestSupport.ORACLE_BASE, "credstore", "rootcert", "keypair.sso")));
        X509Certificate root = publishedRoot("rootcert", guid);
        // The root's common name starts with the cluster GUID and an underscore.
        assertTrue(root.getSubjectX500Principal().getName().startsWith("CN=" + guid + "_"));
        char[] password = storePassword("rootcert");

        // again on a store that has a root: a new root and a new account password
        assertSucceeds(crskeytoolctl("-genrootkey"), MESSAGES.getMessage("1109"));
        // A second run replaces the published root and changes the rootcertadmin password.
        assertNotEquals(root, publishedRoot("rootcert", guid));
        assertNotEquals(new String(password), new String(storePassword("rootcert")));

        Path other = TestSupport.securityDir(TestSupport.ORACLE_BASE, "othernode");
        // With -guid and -node, the wallet goes into the other node's security directory, created
        // just above, and the root is published under ctlguid.
        assertSucceeds(crskeytoolctl("-genrootkey", "-guid", "ctlguid", "-node", "othernode"), MESSAGES.getMessage("1109"));
        assertTrue(Files.exists(other.resolve("rootwallet").resolve("cwallet.sso")));
        assertTrue(publishedRoot("rootcert", "ctlguid").getSubjectX500Principal().getName().startsWith("CN=ctlguid_"));
    }

    @Test
    void genRootKeyLocalKeepsTheRootInTheNodeStore() throws Exception {
        Path local = Paths.get(TestSupport.ORACLE_BASE, "credstore.local", "rootcert", "keypair.sso");
        assertSucceeds(crskeytoolctl("-genrootkey", "-local"), MESSAGES.getMessage("1109"));
        // The first local wallet is kept for comparison after the -keep run.
        byte[] wallet = Files.readAllBytes(ROOT_WALLET);
        assertEquals(-1, Files.mismatch(ROOT_WALLET, local));

        // After the local copy is deleted, -keep must leave the root wallet unchanged and write
        // the local copy again to match it.
        Files.delete(local);
        assertSucceeds(crskeytoolctl("-genrootkey", "-local", "-keep"), MESSAGES.getMessage("1109"));
        assertTrue(Arrays.equals(wallet, Files.readAllBytes(ROOT_WALLET)));
        assertEquals(-1, Files.mismatch(ROOT_WALLET, local));
    }

    @Test
    void genRootKeyWalletMakesOnlyTheRootWallet() throws Exception {
        Path shared = Paths.get(TestSupport.ORACLE_BASE, "credstore", "rootcert", "keypair.sso");
        assertSucceeds(crskeytoolctl("-genrootkey"), MESSAGES.getMessage("1109"));
        // The shared key pair's bytes before the -wallet run must not change, while the root
        // wallet now differs from them.
        byte[] kept = Files.readAllBytes(shared);
        assertSucceeds(crskeytoolctl("-genrootkey", "-wallet"), MESSAGES.getMessage("1109"));
        assertTrue(Arrays.equals(kept, Files.readAllBytes(shared)));
        assertNotEquals(-1, Files.mismatch(ROOT_WALLET, shared));
    }

    @Test
    void fileStoreKeepsEverythingInTheWalletDirectory() throws Exception {
        // The path is made absolute because the child runs in target, where a relative path would
        // resolve to a different place.
        Path dir = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "filestore");
        // Two runs on one file store must leave one trusted root, not two.
        for (int i = 0; i < 2; i++) {
            assertSucceeds(crskeytoolctl("-genrootkey", "-wallet", "-filestore", dir.toString()), MESSAGES.getMessage("1109"));
        }
        // the second root replaced the first
        List<KeyStore.TrustedCertificateEntry> roots =
                List.copyOf(OraPKIUtil.getTrustedCertificatesEntryFromWallet(dir.toString()).values());
        assertEquals(1, roots.size());
        X509Certificate root = (X509Certificate) roots.get(0).getTrustedCertificate();
        // In a file store the root's common name starts with the host name followed by _root_.
        assertTrue(root.getSubjectX500Principal().getName().startsWith("CN=" + Cluster.getHostName() + "_root_"));
        // The store password comes from the wallet's rootcertadmin secret instead of a credentials
        // domain.
        char[] password = OraPKIUtil.getSecret(dir.toString(), "rootcertadmin");

        assertSucceeds(crskeytoolctl("-rekey", "-filestore", dir.toString()), MESSAGES.getMessage("1101"));
        // Here only the host's local address is expected, unlike the cluster's public IPs in the
        // store-backed test.
        assertNodeKeystore(dir.resolve("keystore"), password, root,
                List.of(InetAddress.getLocalHost().getHostAddress()));
        KeyStore truststore = TestSupport.load(dir.resolve("truststore").toString(), "JKS", password);
        List<String> aliases = Collections.list(truststore.aliases());
        assertEquals(1, aliases.size());
        assertEquals(root, truststore.getCertificate(aliases.get(0)));
    }

    @Test
    void rekeyGenNodeKeyAndExportTrustCertsWriteTheNodeStores() throws Exception {
        String guid = new ClusterUtil().getClusterGUID();
        assertSucceeds(crskeytoolctl("-genrootkey"), MESSAGES.getMessage("1109"));
        X509Certificate root = publishedRoot("rootcert", guid);
        char[] password = storePassword("rootcert");
        Path keystore = SECURITY.resolve("keystore");
        Path truststore = SECURITY.resolve("truststore");

        assertSucceeds(crskeytoolctl("-rekey"), MESSAGES.getMessage("1101"));
        assertNodeKeystore(keystore, password, root, CommonFactory.getInstance().getCluster().getLocalPublicIP());
        // In the shared store the truststore entry is aliased by the cluster GUID.
        assertTrustStore(truststore, password, guid, root);

        Files.delete(keystore);
        Files.delete(truststore);
        // -gennodekey writes only the keystore and names its path in message 1105;
        // -exporttrustcerts then writes the truststore and names it in message 1103.
        assertSucceeds(crskeytoolctl("-gennodekey"), MESSAGES.getMessage("1105", List.of(keystore.toString())));
        assertNodeKeystore(keystore, password, root, CommonFactory.getInstance().getCluster().getLocalPublicIP());
        assertFalse(Files.exists(truststore));
        assertSucceeds(crskeytoolctl("-exporttrustcerts"), MESSAGES.getMessage("1103", List.of(truststore.toString())));
        assertTrustStore(truststore, password, guid, root);
    }

    @Test
    void printRootCertWritesAPemFileThatKeytoolReads() throws Exception {
        String guid = new ClusterUtil().getClusterGUID();
        assertSucceeds(crskeytoolctl("-genrootkey"), MESSAGES.getMessage("1109"));
        // The tool runs in this directory and writes <guid>.pem there; an absolute directory gives
        // the full path the message must name.
        File workDir = Files.createTempDirectory(Paths.get("target"), "pem").toFile().getAbsoluteFile();
        File pem = new File(workDir, guid + ".pem");
        assertSucceeds(crskeytoolctl(workDir, TestSupport.ORACLE_BASE, "-printrootcert"),
                MESSAGES.getMessage("1107", List.of(pem.getPath())));
        // keytool -printcert must parse the file, and the certificate in it must equal the
        // published root.
        assertEquals(0, TestSupport.run("keytool", "-printcert", "-file", pem.getPath()));
        assertEquals(publishedRoot("rootcert", guid), CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(pem.toPath()))));
    }

    @Test
    void rootDomainWorksOnAStoreWithoutTheDefaultDomain() throws Exception {
        // A fresh Oracle base under target without the default rootcert domain, with the node's
        // security directory made as an install would.
        Path base = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "oraclebase");
        Path security = TestSupport.securityDir(base.toString(), TestSupport.NODE);
        File workDir = new File("target");
        // the first root on a store: there is no keypair entry for crsctl to delete
        assertSucceeds(crskeytoolctl(workDir, base.toString(), "-genrootkey", "-rootdomain", "appdomain"),
                MESSAGES.getMessage("1109"));
        assertSucceeds(crskeytoolctl(workDir, base.toString(), "-rekey", "-rootdomain", "appdomain"),
                MESSAGES.getMessage("1101"));
        // The root went only to appdomain, so no rootcert directory appears in the shared
        // credstore.
        assertFalse(Files.exists(base.resolve("credstore").resolve("rootcert")));
        assertTrue(Files.exists(security.resolve("keystore")));

        // a tool that fails puts its output in the error
        Result noRoot = crskeytoolctl(workDir, base.toString(), "-rekey", "-rootdomain", "nodomain");
        assertEquals(1, noRoot.m_exitCode);
        assertTrue(noRoot.m_output.startsWith(MESSAGES.getErrorMessage("1102")), noRoot.m_output);
        assertTrue(noRoot.m_output.contains("CLSCRED1079"), noRoot.m_output);
    }

    @Test
    void rekeyWithoutARootFails() throws Exception {
        Path empty = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "emptystore");
        // An empty file store has no root wallet, so -rekey exits 1 with a CSKM- message.
        Result result = crskeytoolctl("-rekey", "-filestore", empty.toString());
        assertEquals(1, result.m_exitCode);
        assertTrue(result.m_output.startsWith("CSKM-"), result.m_output);
    }

    @Test
    void helpAndBadCommandLines() throws Exception {
        String usage = MESSAGES.getMessage("1100");
        assertSucceeds(crskeytoolctl("-help"), usage);
        assertSucceeds(crskeytoolctl("-h"), usage);
        Result unknown = crskeytoolctl("-bogus");
        assertEquals(1, unknown.m_exitCode);
        // An unknown option prints error 1000 naming it, a line separator and then the usage, and
        // exits 1.
        assertEquals(MESSAGES.getErrorMessage("1000", List.of("-bogus")) + System.lineSeparator() + usage,
                unknown.m_output);
        // Each of these option sets must be refused with error 1002 listing all its arguments:
        // -guid with -rekey, -wallet with -local, -guid without a value, and -help with another
        // option.
        for (String[] args : new String[][] {{"-rekey", "-guid", "x"}, {"-genrootkey", "-wallet", "-local"},
                {"-genrootkey", "-guid"}, {"-help", "-local"}}) {
            Result result = crskeytoolctl(args);
            assertEquals(1, result.m_exitCode);
            assertEquals(MESSAGES.getErrorMessage("1002", List.of(args)) + System.lineSeparator() + usage, result.m_output);
        }
    }
}
