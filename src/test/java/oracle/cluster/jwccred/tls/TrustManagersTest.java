/*
 * Checks the package's X509 trust managers against root certificates made by the test. The two
 * file-backed managers must pick up a truststore rewritten after they were built.
 * MultiStoreTrustManager must accept what any of its stores accepts. OCRTrustManager must accept
 * the node chain and the root that crskeytoolctl writes and refuse an unrelated root. Each store
 * file is written under target in its own temporary directory with one shared password, and every
 * check runs on both the server side and the client side.
 */
package oracle.cluster.jwccred.tls;

import static oracle.cluster.jwccred.TestSupport.crskeytoolctl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

import oracle.cluster.jwccred.TestSupport;
import oracle.cluster.jwccred.seckeys.CRSCertificateManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TrustManagersTest {

    /**
     * One password for every truststore written here; the managers are built with the same array
     * to open those files.
     */
    private static final char[] PASSWORD = "store-pass".toCharArray();
    /**
     * Three independent roots made once. s_other is never put in any store, so every manager must
     * refuse it.
     */
    private static X509Certificate s_first;
    private static X509Certificate s_second;
    private static X509Certificate s_other;

    @BeforeAll
    static void makeRoots() throws Exception {
        s_first = (X509Certificate) TestSupport.newRootKey("first-root").getCertificate();
        s_second = (X509Certificate) TestSupport.newRootKey("second-root").getCertificate();
        s_other = (X509Certificate) TestSupport.newRootKey("other-root").getCertificate();
    }

    private static String trustStore(String name, Map<String, Certificate> certs) throws Exception {
        String path = Files.createTempDirectory(Paths.get("target"), "trust").resolve(name).toString();
        TestSupport.writeTrustStore(path, PASSWORD, certs);
        return path;
    }

    /**
     * Passes only if both checks return normally; a refusal throws CertificateException and fails
     * the test.
     */
    private static void assertTrusts(X509TrustManager manager, X509Certificate... chain) throws CertificateException {
        manager.checkServerTrusted(chain, "RSA");
        manager.checkClientTrusted(chain, "RSA");
    }

    private static void assertRefuses(X509TrustManager manager, X509Certificate cert) {
        assertThrows(CertificateException.class, () -> manager.checkServerTrusted(new X509Certificate[] {cert}, "RSA"));
        assertThrows(CertificateException.class, () -> manager.checkClientTrusted(new X509Certificate[] {cert}, "RSA"));
    }

    @Test
    void trustManagersReloadTheirStoreFile() throws Exception {
        String dynamicPath = trustStore("dynamic", Map.of("first", s_first));
        String filePath = trustStore("file", Map.of("first", s_first));
        X509TrustManager dynamic = new DynamicX509TrustManager(dynamicPath, PASSWORD);
        X509TrustManager file = new JKSStoreFileTrustManager(filePath, PASSWORD);
        for (X509TrustManager manager : Arrays.asList(dynamic, file)) {
            assertTrusts(manager, s_first);
            assertRefuses(manager, s_second);
        }
        // a certificate added to the file after the managers were made is then accepted
        TestSupport.writeTrustStore(dynamicPath, PASSWORD, Map.of("first", s_first, "second", s_second));
        TestSupport.writeTrustStore(filePath, PASSWORD, Map.of("first", s_first, "second", s_second));
        for (X509TrustManager manager : Arrays.asList(dynamic, file)) {
            // s_other is still refused, so rereading the file did not accept more than the file
            // holds.
            assertTrusts(manager, s_second);
            assertRefuses(manager, s_other);
        }
    }

    @Test
    void multiStoreTrustsWhatAnyStoreTrusts() throws Exception {
        MultiStoreTrustManager multi = new MultiStoreTrustManager();
        multi.addTrustManager(new JKSStoreFileTrustManager(trustStore("a", Map.of("first", s_first)), PASSWORD));
        multi.addTrustManager(new JKSStoreFileTrustManager(trustStore("b", Map.of("second", s_second)), PASSWORD));
        assertTrusts(multi, s_first);
        assertTrusts(multi, s_second);
        assertRefuses(multi, s_other);
        // Two stores with one root each give two accepted issuers, the union of both stores.
        assertEquals(2, multi.getAcceptedIssuers().length);
    }

    @Test
    void ocrTrustManagerTrustsTheClusterRoot() throws Exception {
        assertEquals(0, crskeytoolctl("-genrootkey").m_exitCode);
        assertEquals(0, crskeytoolctl("-gennodekey").m_exitCode);
        CRSCertificateManager certificates = new CRSCertificateManager();
        // The keystore is opened with the password that CRSCertificateManager reads, and the
        // node's chain is looked up under this host's name.
        KeyStore keystore = TestSupport.load(TestSupport.SECURITY_DIR.resolve("keystore").toString(), "JKS",
                certificates.readStorePassword());
        Certificate[] nodeChain = keystore.getCertificateChain(certificates.getHostName());
        OCRTrustManager ocr = new OCRTrustManager();
        // copyOf turns the Certificate[] chain into the X509Certificate[] that the checks take,
        // keeping its length.
        assertTrusts(ocr, Arrays.copyOf(nodeChain, nodeChain.length, X509Certificate[].class));
        assertTrusts(ocr, (X509Certificate) certificates.getRootPublicCertificate().getTrustedCertificate());
        assertRefuses(ocr, s_other);
        assertEquals("rootcert/trustcertificates", ocr.getDomain());
    }
}
