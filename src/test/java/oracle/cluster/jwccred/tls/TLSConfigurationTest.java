/*
 * Tests how TLSConfiguration.init turns a Properties object into a client socket factory and a
 * client-auth flag. It also checks where the store paths and password come from: first the
 * credential store that crskeytoolctl -genrootkey fills, then a wallet chosen through system
 * properties. Both tests get the configuration from getInstance(true) and change JVM-wide system
 * properties, so the AfterEach hook clears each property they set. TLSConnectionsTest reuses both
 * the props helper and that hook.
 */
package oracle.cluster.jwccred.tls;

import static oracle.cluster.jwccred.TestSupport.crskeytoolctl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.rmi.ssl.SslRMIClientSocketFactory;

import oracle.cluster.jwccred.TestSupport;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.tls.remote.QosRMISSLClientSocketFactory;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TLSConfigurationTest {

    /**
     * Builds the input that init reads. A null factory name leaves
     * oracle.jwc.tls.rmi.clientfactory unset, which the test expects init to reject, while
     * clientauth is always written as "true" or "false".
     */
    static Properties props(String clientFactory, boolean clientAuth) {
        Properties props = new Properties();
        if (clientFactory != null) {
            props.setProperty("oracle.jwc.tls.rmi.clientfactory", clientFactory);
        }
        props.setProperty("oracle.jwc.tls.clientauth", String.valueOf(clientAuth));
        return props;
    }

    @AfterEach
    void clearProperties() {
        // Covers the properties this class sets directly and those set by setClientTLSProperties
        // and setServerTLSProperties. Without the clear, a wallet choice or a store path from one
        // test would carry over to later tests in the same JVM.
        for (String name : new String[] {"oracle.jmx.login.credstore", "oracle.jwc.wallet.path", "javax.net.ssl.keyStore",
                "javax.net.ssl.keyStorePassword", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
                "javax.rmi.ssl.client.enabledProtocols", "javax.rmi.ssl.client.enabledCipherSuites"}) {
            System.clearProperty(name);
        }
    }

    @Test
    void initSelectsTheClientSocketFactoryAndClientAuth() {
        TLSConfiguration config = TLSConfiguration.getInstance(true);
        // Each row pairs a name that init accepts with the factory class it must yield; for
        // example, "RELOADABLE" must give RMISSLClientSocketFactoryDynamicTM.
        Object[][] types = {{"STANDARD", SslRMIClientSocketFactory.class},
                {"RELOADABLE", RMISSLClientSocketFactoryDynamicTM.class}, {"QOS", QosRMISSLClientSocketFactory.class}};
        for (Object[] type : types) {
            config.init(props((String) type[0], true));
            assertInstanceOf((Class<?>) type[1], config.getRMIClientSocketFactoryType().getClientSocketFactory());
            assertTrue(config.isClientAuth());
        }
        config.init(props("STANDARD", false));
        assertEquals(false, config.isClientAuth());
        // The name is matched case-sensitively. Lowercase "standard" fails with
        // IllegalStateException just as the unknown "OTHER" and a missing name do.
        for (String bad : new String[] {null, "standard", "OTHER"}) {
            assertThrows(IllegalStateException.class, () -> config.init(props(bad, false)));
        }
    }

    @Test
    void storesComeFromTheCredentialStoreOrTheWallet() throws Exception {
        // The root key must exist in the credential store before getInstance reads the paths and
        // the password below.
        assertEquals(0, crskeytoolctl("-genrootkey").m_exitCode);
        TLSConfiguration config = TLSConfiguration.getInstance(true);
        Path security = TestSupport.SECURITY_DIR;
        assertEquals(security.resolve("keystore").toString(), config.getKeyStorePath());
        assertEquals(security.resolve("truststore").toString(), config.getTrustStorePath());
        assertEquals(security.resolve("cacerts").toString(), config.getCACertsPath());
        // The expected password is read from the rootcertadmin user of the rootcert domain, so the
        // configuration must return that same secret.
        String password = new String(new CredentialsCtlImpl(new CRSCredManager("rootcert", ""))
                .getAuthentication("rootcertadmin").getPassword());
        assertEquals(password, new String(config.getStorePassword()));

        // The client call sets only the truststore, its password and the RMI client protocol and
        // cipher lists, and leaves javax.net.ssl.keyStore unset; the server call then adds the
        // keystore and its password.
        config.setClientTLSProperties();
        assertNull(System.getProperty("javax.net.ssl.keyStore"));
        assertEquals(config.getTrustStorePath(), System.getProperty("javax.net.ssl.trustStore"));
        assertEquals(password, System.getProperty("javax.net.ssl.trustStorePassword"));
        assertEquals(config.getSslEnabledProtocols(), System.getProperty("javax.rmi.ssl.client.enabledProtocols"));
        assertEquals(config.getSslEnabledCipherSuites(), System.getProperty("javax.rmi.ssl.client.enabledCipherSuites"));
        config.setServerTLSProperties();
        assertEquals(config.getKeyStorePath(), System.getProperty("javax.net.ssl.keyStore"));
        assertEquals(password, System.getProperty("javax.net.ssl.keyStorePassword"));

        Path wallet = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "tlswallet");
        assertEquals(0, crskeytoolctl("-genrootkey", "-wallet", "-filestore", wallet.toString()).m_exitCode);
        // With the credstore set to WALLET and a wallet path given, a fresh getInstance(true)
        // takes the paths and the password from that wallet instead.
        System.setProperty("oracle.jmx.login.credstore", "WALLET");
        System.setProperty("oracle.jwc.wallet.path", wallet.toString());
        config = TLSConfiguration.getInstance(true);
        assertEquals(wallet.resolve("keystore").toString(), config.getKeyStorePath());
        assertEquals(wallet.resolve("truststore").toString(), config.getTrustStorePath());
        assertEquals(new String(OraPKIUtil.getSecret(wallet.toString(), "rootcertadmin")),
                new String(config.getStorePassword()));
    }
}
