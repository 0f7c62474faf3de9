/*
 * Runs real TLS handshakes on loopback between the package's socket factories, over the stores
 * that crskeytoolctl writes. makeStores builds the stores once and, through
 * setServerTLSProperties, points the javax.net.ssl properties at them. Each RMI test passes one
 * client and one server factory to callThroughRegistry, so a returned "echo:ping" shows that both
 * the registry lookup and the remote call completed over TLS. The last test does the same over
 * plain sockets built by TLSHttpSocketFactoryBuilder. All tests share the static configuration and
 * the system properties, so a test that changes a property restores it in a finally block.
 */
package oracle.cluster.jwccred.tls;

import static oracle.cluster.jwccred.TestSupport.crskeytoolctl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.SecureRandom;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

import oracle.cluster.jwccred.tls.remote.QosRMISSLClientSocketFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * TLS connections on loopback over the keystore and truststore that crskeytoolctl writes.
 */
class TLSConnectionsTest {

    /**
     * RMI needs a remote interface to build the stub, and each of its methods must declare
     * RemoteException.
     */
    public interface Echo extends Remote {
        String echo(String text) throws RemoteException;
    }

    /**
     * The "echo:" prefix proves that the reply came back through the remote call.
     */
    static final class EchoImpl implements Echo {
        @Override
        public String echo(String text) {
            return "echo:" + text;
        }
    }

    /**
     * Set once in makeStores and read by every test. s_ciphers and s_protocols go to both the
     * client and the server factories, so both ends enable the same lists.
     */
    private static TLSConfiguration s_config;
    private static String[] s_ciphers;
    private static String[] s_protocols;

    @BeforeAll
    static void makeStores() throws Exception {
        assertEquals(0, crskeytoolctl("-genrootkey").m_exitCode);
        assertEquals(0, crskeytoolctl("-rekey").m_exitCode);
        // Exported stubs then name localhost, the same host that the lookups use.
        System.setProperty("java.rmi.server.hostname", "localhost");
        // a list with spaces, as TLSConfiguration reads it
        System.setProperty("oracle.tls.enabledProtocols", "TLSv1.2, TLSv1.3");
        s_config = TLSConfiguration.getInstance(true);
        s_config.init(TLSConfigurationTest.props("STANDARD", false));
        s_config.setServerTLSProperties();
        // The cipher suites arrive as one comma-separated string and are split here. The protocols
        // already arrive as an array, built from the spaced list set above.
        s_ciphers = s_config.getSslEnabledCipherSuites().split(",");
        s_protocols = s_config.getSslEnabledProtocolsArray();
    }

    @AfterAll
    static void clearProperties() {
        new TLSConfigurationTest().clearProperties();
        System.clearProperty("oracle.tls.enabledProtocols");
    }

    /** Serves an Echo through an RMI registry made with these factories, and calls it through a lookup. */
    private static String callThroughRegistry(RMIClientSocketFactory client, RMIServerSocketFactory server)
            throws Exception {
        int port;
        // Binding port 0 picks a free loopback port, which is closed again at once so that the
        // registry can bind it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // The registry itself uses the TLS factories, so the lookup below already needs a working
        // handshake before the echo call is made.
        Registry registry = LocateRegistry.createRegistry(port, client, server);
        EchoImpl echo = new EchoImpl();
        try {
            registry.bind("echo", UnicastRemoteObject.exportObject(echo, 0, client, server));
            Echo remote = (Echo) LocateRegistry.getRegistry("localhost", port, client).lookup("echo");
            return remote.echo("ping");
        } finally {
            // Forced unexport frees the object's port and the registry's port even if calls are
            // still in flight, so repeated calls do not collide.
            UnicastRemoteObject.unexportObject(echo, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    @Test
    void everyRMIClientFactoryTalksToTheServerFactory() throws Exception {
        // The server has a key manager only and clientAuth false, so each client below only has to
        // trust the server's certificate.
        TLSRMIServerSocketFactory server =
                new TLSRMIServerSocketFactory(JKSStoreFileKeyManager.class, s_ciphers, s_protocols, false);
        assertEquals("echo:ping", callThroughRegistry(
                new TLSRMIClientSocketFactory(JKSStoreFileTrustManager.class, s_ciphers, s_protocols), server));
        // OCRTrustManager over the credential store
        assertEquals("echo:ping", callThroughRegistry(new RMISSLClientSocketFactoryDynamicTM(), server));
        assertEquals("echo:ping", callThroughRegistry(new WLMRMISSLClientSocketFactory(), server));
        assertEquals("echo:ping", callThroughRegistry(new QosRMISSLClientSocketFactory(), server));
        // makeStores chose STANDARD, so this is the platform SslRMIClientSocketFactory, which
        // depends on the javax.net.ssl client properties set here.
        s_config.setClientTLSProperties();
        assertEquals("echo:ping", callThroughRegistry(
                s_config.getRMIClientSocketFactoryType().getClientSocketFactory(), server));

        // JKSStoreFileTrustManager over the truststore file when the store is a wallet
        System.setProperty("oracle.jmx.login.credstore", "WALLET");
        // Both factories must still connect when the credential store is WALLET. The finally
        // restores the property so that later tests read the credential store again.
        try {
            assertEquals("echo:ping", callThroughRegistry(new RMISSLClientSocketFactoryDynamicTM(), server));
            assertEquals("echo:ping", callThroughRegistry(new WLMRMISSLClientSocketFactory(), server));
        } finally {
            System.clearProperty("oracle.jmx.login.credstore");
        }
    }

    @Test
    void clientAuthenticationRefusesAClientWithoutKey() throws Exception {
        // This server requires a client certificate and checks it against the truststore file.
        TLSRMIServerSocketFactory server = new TLSRMIServerSocketFactory(JKSStoreFileKeyManager.class,
                JKSStoreFileTrustManager.class, s_ciphers, s_protocols, true);
        assertEquals("echo:ping", callThroughRegistry(new TLSRMIClientSocketFactory(JKSStoreFileTrustManager.class,
                JKSStoreFileKeyManager.class, s_ciphers, s_protocols), server));
        // This client has no key manager, so it offers no certificate, the handshake fails, and
        // RMI reports the failure as a RemoteException.
        assertThrows(RemoteException.class, () -> callThroughRegistry(
                new TLSRMIClientSocketFactory(JKSStoreFileTrustManager.class, s_ciphers, s_protocols), server));
        // with no trust manager type, the default trust store (javax.net.ssl.trustStore) checks the client
        TLSRMIServerSocketFactory defaultTrust =
                new TLSRMIServerSocketFactory(JKSStoreFileKeyManager.class, s_ciphers, s_protocols, true);
        assertEquals("echo:ping", callThroughRegistry(new TLSRMIClientSocketFactory(JKSStoreFileTrustManager.class,
                JKSStoreFileKeyManager.class, s_ciphers, s_protocols), defaultTrust));
    }

    @Test
    void clientFactoryStartsAgainAfterAFailedStart() throws Exception {
        TLSRMIClientSocketFactory client =
                new TLSRMIClientSocketFactory(JKSStoreFileTrustManager.class, s_ciphers, s_protocols);
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        // The first createSocket on this fresh factory must fail with an IOException while the
        // truststore path names a file that does not exist.
        System.setProperty("javax.net.ssl.trustStore", trustStore + ".absent");
        try {
            assertThrows(IOException.class, () -> client.createSocket("localhost", 1));
        } finally {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
        // Once the property is restored, the same factory instance must connect, so the earlier
        // failure must not stay in the factory.
        assertEquals("echo:ping", callThroughRegistry(client,
                new TLSRMIServerSocketFactory(JKSStoreFileKeyManager.class, s_ciphers, s_protocols, false)));
    }

    @Test
    void httpSocketFactoriesTalkToEachOther() throws Exception {
        char[] password = s_config.getStorePassword();
        SSLServerSocketFactory serverFactory =
                TLSHttpSocketFactoryBuilder.builder().keystore(s_config.getKeyStorePath(), password).buildServer();
        // The truststore file is absent at first, so the first build throws
        // IllegalArgumentException. Copying the real truststore to that path lets the same builder
        // build again.
        Path trustStore = Files.createTempDirectory(Path.of("target"), "trust").resolve("truststore");
        TLSHttpSocketFactoryBuilder retried =
                TLSHttpSocketFactoryBuilder.builder("TLSv1.2").truststore(trustStore.toString(), password);
        assertThrows(IllegalArgumentException.class, retried::build);
        Files.copy(Path.of(s_config.getTrustStorePath()), trustStore);
        // a build after a failed one, and a client with no truststore, which uses the default one
        for (SSLSocketFactory clientFactory : new SSLSocketFactory[] {retried.build(),
                TLSHttpSocketFactoryBuilder.builder().build()}) {
            try (ServerSocket server = serverFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                // accept runs on another thread because both ends of the handshake must run at
                // once. Wrapping the failure makes served.get() rethrow it in the test thread.
                CompletableFuture<String> served = CompletableFuture.supplyAsync(() -> {
                    try (Socket socket = server.accept()) {
                        String request = new DataInputStream(socket.getInputStream()).readUTF();
                        new DataOutputStream(socket.getOutputStream()).writeUTF("reply to " + request);
                        return request;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                try (Socket client = clientFactory.createSocket("127.0.0.1", server.getLocalPort())) {
                    // writeUTF and readUTF prefix each message with its length, so each side reads
                    // exactly one message.
                    new DataOutputStream(client.getOutputStream()).writeUTF("GET");
                    assertEquals("reply to GET", new DataInputStream(client.getInputStream()).readUTF());
                }
                assertEquals("GET", served.get());
            }
        }

        // Each part of the builder may be set only once. After keystore, truststore and
        // secureRandom are set, a second call to any of them, or a keyManager call, throws
        // IllegalStateException.
        TLSHttpSocketFactoryBuilder builder = TLSHttpSocketFactoryBuilder.builder().keystore().truststore()
                .secureRandom(new SecureRandom());
        assertThrows(IllegalStateException.class, () -> builder.keystore());
        assertThrows(IllegalStateException.class, () -> builder.truststore("x", password));
        assertThrows(IllegalStateException.class, () -> builder.keyManager(new JKSStoreFileKeyManager()));
        assertThrows(IllegalStateException.class, () -> builder.secureRandom(new SecureRandom()));
    }
}
