/*
 * Calls the keytool operations through the CRSKeytoolUtil from KeytoolUtilFactory after
 * crskeytoolctl has made a root. It checks the results against what CRSKeytoolCtlTest's helpers
 * read from the credentials store and against the store files the util names.
 */
package oracle.cluster.jwccred.seckeys;

import static oracle.cluster.jwccred.TestSupport.crskeytoolctl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyStore;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;

import oracle.cluster.jwccred.TestSupport;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.impl.CRSKeytoolUtil;
import oracle.ops.mgmt.has.ClusterUtil;

import org.junit.jupiter.api.Test;

/**
 * The program's operations called from the library.
 */
class KeytoolUtilTest {

    @Test
    void rootCertificateIsReadAndTrustEntriesAreAdded() throws Exception {
        assertEquals(0, crskeytoolctl("-genrootkey").m_exitCode);
        String guid = new ClusterUtil().getClusterGUID();
        CRSKeytoolUtil util = KeytoolUtilFactory.getCRSKeytoolUtilInstance();
        // getClusterRootCert must return the published root's DER encoding in standard Base64.
        assertEquals(Base64.getEncoder().encodeToString(
                CRSKeytoolCtlTest.publishedRoot("rootcert", guid).getEncoded()), util.getClusterRootCert());

        KeyStore.PrivateKeyEntry partner = TestSupport.newRootKey("partner");
        // A trust entry given as Base64 DER is published under its name in the trustcertificates
        // set, and -exporttrustcerts then writes it into the truststore under the same alias.
        util.addTrustEntry("partnerCN", Base64.getEncoder().encodeToString(partner.getCertificate().getEncoded()));
        assertEquals(partner.getCertificate(), CRSKeytoolCtlTest.publishedRoot("rootcert", "partnerCN"));

        assertEquals(0, crskeytoolctl("-exporttrustcerts").m_exitCode);
        KeyStore truststore = TestSupport.load(util.getTruststoreFile(), "JKS", CRSKeytoolCtlTest.storePassword("rootcert"));
        assertEquals(partner.getCertificate(), truststore.getCertificate("partnerCN"));
    }

    @Test
    void jreCacertsAreCopiedUnderTheStorePassword() throws Exception {
        assertEquals(0, crskeytoolctl("-genrootkey").m_exitCode);
        CRSKeytoolUtil util = KeytoolUtilFactory.getCRSKeytoolUtilInstance();
        // The JRE cacerts under ORACLE_HOME are opened with the given password and rewritten under
        // the store password, and the copy must hold exactly the same aliases.
        util.copyJRECacerts("changeit".toCharArray());
        KeyStore jre = TestSupport.load(TestSupport.ORACLE_HOME + "/jdk/jre/lib/security/cacerts", "JKS",
                "changeit".toCharArray());
        KeyStore copy = TestSupport.load(util.getCacertsFile(), "JKS", CRSKeytoolCtlTest.storePassword("rootcert"));
        assertEquals(new HashSet<>(Collections.list(jre.aliases())), new HashSet<>(Collections.list(copy.aliases())));

        // A wrong cacerts password ends in StoreException.
        assertThrows(StoreException.class, () -> util.copyJRECacerts("wrong-password".toCharArray()));
    }
}
