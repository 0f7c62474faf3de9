/*
 * Stores keys and certificates made by keytool through CRSSecurityKeyManager in a named domain and
 * reads them back with the import, retrieve and list calls. It also checks that missing or empty
 * arguments raise InvalidArgumentException. Each test uses its own domain name.
 */
package oracle.cluster.jwccred.seckeys;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.cluster.jwccred.TestSupport;
import oracle.cluster.jwccred.common.InvalidArgumentException;

import org.junit.jupiter.api.Test;

class CRSSecurityKeyManagerTest {

    @Test
    void keysAndCertificatesAreExportedImportedAndListed() throws Exception {
        KeyStore.PrivateKeyEntry first = TestSupport.newRootKey("first");
        KeyStore.PrivateKeyEntry second = TestSupport.newRootKey("second");
        CRSSecurityKeyManager keys = new CRSSecurityKeyManager("keysjob");

        // Both entries go into the same set "app": one as a private key with its chain, one as a
        // trusted certificate.
        keys.exportPrivateKeyEntry("app", "node", first.getPrivateKey(), first.getCertificateChain());
        keys.exportTrustedCertificateEntry("app", "peer", second.getCertificate());

        KeyStore.PrivateKeyEntry imported = keys.importPrivateKeyEntry("app", "node");
        assertArrayEquals(first.getPrivateKey().getEncoded(), imported.getPrivateKey().getEncoded());
        assertEquals(first.getCertificate(), imported.getCertificate());
        // A second manager on the same domain finds the certificate, so the entry is visible
        // beyond the instance that wrote it.
        assertEquals(second.getCertificate(),
                new CRSSecurityKeyManager("keysjob").importTrustedCertificateEntry("app", "peer").getTrustedCertificate());

        // the same alias again replaces the entry
        keys.exportPrivateKeyEntry("app", "node", second.getPrivateKey(), new Certificate[] {second.getCertificate()});
        assertEquals(second.getCertificate(), keys.retrievePrivateKeyEntries("app").get("node").getCertificate());
        assertEquals(1, keys.retrievePrivateKeyEntries("app").size());
        assertEquals(Set.of("peer"), keys.retrieveTrustedCertificateEntries("app").keySet());
        assertEquals(new HashSet<>(Arrays.asList("node", "peer")), new HashSet<>(keys.listEntries("app")));

        // A lookup that misses returns null, both for an absent alias and for an alias that holds
        // the other kind of entry.
        assertNull(keys.importPrivateKeyEntry("app", "absent"));
        assertNull(keys.importTrustedCertificateEntry("app", "node"));
    }

    @Test
    void missingArgumentsAreRefused() throws Exception {
        KeyStore.PrivateKeyEntry key = TestSupport.newRootKey("args");
        CRSSecurityKeyManager keys = new CRSSecurityKeyManager("keysargs");
        // A null or empty domain or alias, and an empty certificate chain, are each refused with
        // InvalidArgumentException.
        assertThrows(InvalidArgumentException.class,
                () -> keys.exportPrivateKeyEntry(null, "a", key.getPrivateKey(), key.getCertificateChain()));
        assertThrows(InvalidArgumentException.class,
                () -> keys.exportPrivateKeyEntry("d", "a", key.getPrivateKey(), new Certificate[0]));
        assertThrows(InvalidArgumentException.class, () -> keys.exportTrustedCertificateEntry("d", "", key.getCertificate()));
        assertThrows(InvalidArgumentException.class, () -> keys.importPrivateKeyEntry("d", null));
        assertThrows(InvalidArgumentException.class, () -> keys.importTrustedCertificateEntry(null, "a"));
        assertThrows(InvalidArgumentException.class, () -> keys.retrievePrivateKeyEntries(null));
        assertThrows(InvalidArgumentException.class, () -> keys.listEntries(null));
    }
}
