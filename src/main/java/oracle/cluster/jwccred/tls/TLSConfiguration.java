package oracle.cluster.jwccred.tls;

import java.io.File;
import java.nio.file.Paths;
import java.rmi.server.RMIClientSocketFactory;
import java.util.Properties;
import java.util.function.Supplier;

import javax.rmi.ssl.SslRMIClientSocketFactory;

import oracle.cluster.jwccred.seckeys.CRSCertificateManager;
import oracle.cluster.jwccred.seckeys.CRSKeytool;
import oracle.cluster.jwccred.seckeys.CertificateManager;
import oracle.cluster.jwccred.seckeys.WalletCertificateManager;
import oracle.cluster.jwccred.tls.remote.QosRMISSLClientSocketFactory;
import oracle.ops.mgmt.trace.Trace;

/**
 * Helper class for jgwc TLS Configuration.
 * Singleton.
 *
 */
public class TLSConfiguration {

    /** singleton instance */
    private static TLSConfiguration s_instance;

    /** whether TLS is enabled for RMI */
    private final boolean m_tlsEnabled = Boolean.getBoolean("oracle.tls.enabled");

    /** whether TLS is enabled for HTTP */
    private final boolean m_httpTLSEnabled = Boolean.getBoolean("oracle.jwc.tls.http.enabled");

    /** TLS cryptographic protocol to be used */
    private final String m_protocol = System.getProperty("oracle.tls.protocol", "TLS");

    /** comma separated list of enabled TLS protocols */
    private final String m_sslEnabledProtocols = System.getProperty(
            "oracle.tls.enabledProtocols", "TLSv1.2,TLSv1.1");

    /** comma separated list of enabled cipher suites */
    private final String m_sslEnabledCipherSuites = "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,"
            + "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,"
            + "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,"
            + "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,"
            + "TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256,"
            + "TLS_RSA_WITH_AES_128_GCM_SHA256,"
            + "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256,"
            + "TLS_RSA_WITH_AES_128_CBC_SHA256";

    /** is client authentication enabled */
    private boolean m_clientAuth;

    /** type of socket factory to be returned for RMI client channel */
    private JWCSocketFactoryType m_rmiSocketFactoryType;

    /** jgwc certificate directory */
    private String m_securityDir;

    /** jgwc keystore file path */
    private String m_keyStorePath;

    /** jgwc truststore file path */
    private String m_trustStorePath;

    /** cacerts file path */
    private String m_cacertsPath;

    /** jgwc keystore and truststores password (the same) */
    private char[] m_storePwd;

    /** external certificate manager used for opening java stores (CRS or Wallet) */
    private CertificateManager m_certManager;


    /**
     * RMI client socket factory types;
     * each enum instance can create an instance of the socket factory (for RMI purpose)
     */
    public enum JWCSocketFactoryType {

        /** standard JDK SSL RMI client socket factory */
        STANDARD(SslRMIClientSocketFactory::new),

        /** RMI SSL client socket factory with dynamic trust manager */
        RELOADABLE(RMISSLClientSocketFactoryDynamicTM::new),

        /** QoS RMI SSL client socket factory */
        QOS(QosRMISSLClientSocketFactory::new);

        // supplier to instantiate factories
        private final Supplier<? extends RMIClientSocketFactory> m_clientSocketFactorySupplier;

        /**
         * Runs once per constant during enum class initialization, so a null supplier fails
         * loading of the whole enum type, not just one constant.
         */
        private JWCSocketFactoryType(Supplier<? extends RMIClientSocketFactory> factorySupplier) {
            if (factorySupplier == null) {
                String err = "RMIClientSocketFactory supplier configured is null";
                Trace.out(err);
                throw new IllegalStateException(err);
            }
            // save RMI client socket factory supplier
            m_clientSocketFactorySupplier = factorySupplier;
        }

        /**  @return a new RMIClientSocketFactory instance of this type */
        public RMIClientSocketFactory getClientSocketFactory() {
            // Each call asks the supplier for a new factory object; callers get no shared
            // instance.
            return m_clientSocketFactorySupplier.get();
        }

    }

    /**
     * Default Ctor.
     */
    private TLSConfiguration() {
        // STANDARD is the type in effect until init() succeeds; a failed init() leaves this value
        // in place.
        m_rmiSocketFactoryType = JWCSocketFactoryType.STANDARD;
    }

    /**
     * Get the singleton instance.
     *
     * @return singleton instance
     */
    public static synchronized TLSConfiguration getInstance() {
        return getInstance(false);
    }

    /**
     * Get the singleton instance with optional reset.
     *
     * @param refresh create new instance
     * @return singleton instance
     */
    public synchronized static TLSConfiguration getInstance(boolean refresh) {
        // A refresh discards the old instance, so its lazily computed paths, password and
        // certificate manager are recomputed, and init() must be called again on the new one.
        if (s_instance == null || refresh) {
            s_instance = new TLSConfiguration();
        }
        return s_instance;
    }

    /**
     * A missing "oracle.jwc.tls.rmi.clientfactory" makes valueOf throw NullPointerException, and
     * an unknown or wrongly cased name throws IllegalArgumentException; both end as
     * IllegalStateException. The property is required even though the client auth flag defaults to
     * false.
     */
    public void init(Properties jgwcProps) {
        m_clientAuth = Boolean.parseBoolean(jgwcProps.getProperty("oracle.jwc.tls.clientauth", "false"));
        JWCSocketFactoryType socketFactoryType = null;
        try {
            socketFactoryType = JWCSocketFactoryType.valueOf(jgwcProps.getProperty("oracle.jwc.tls.rmi.clientfactory"));
        } catch (IllegalArgumentException | NullPointerException e) {
            String err = "Invalid oracle.jwc.tls.rmi.clientfactory value.";
            Trace.out(err, new Object[] {e});
            throw new IllegalStateException(e);
        }
        m_rmiSocketFactoryType = socketFactoryType;
        // This traces every property in jgwcProps, so anything placed in them lands in the trace.
        Trace.out("TLSConfiguration initialized with: " + jgwcProps);
    }

    public boolean isTlsEnabled() {
        return m_tlsEnabled;
    }

    public boolean isHTTPTLSEnabled() {
        return m_httpTLSEnabled;
    }

    public boolean isClientAuth() {
        return m_clientAuth;
    }

    public JWCSocketFactoryType getRMIClientSocketFactoryType() {
        return m_rmiSocketFactoryType;
    }

    public boolean isCRSSecurityStore() {
        // Any value other than exactly "WALLET", including an unset property, selects the CRS
        // store; the match is case sensitive.
        return !System.getProperty("oracle.jmx.login.credstore", "").equals("WALLET");
    }

    public String getProtocol() {
        return m_protocol;
    }

    public String getSslEnabledProtocols() {
        return m_sslEnabledProtocols;
    }

    public String[] getSslEnabledProtocolsArray() {
        // Spaces are removed before splitting, so "TLSv1.2, TLSv1.1" gives ["TLSv1.2", "TLSv1.1"].
        return m_sslEnabledProtocols != null ? m_sslEnabledProtocols.replace(" ", "").split(",") : new String[0];
    }

    public String getSslEnabledCipherSuites() {
        return m_sslEnabledCipherSuites;
    }

    public String getKeyStorePath() {
        // The three store paths share one security directory, resolved once through the
        // certificate manager and cached for the life of this instance.
        if (m_keyStorePath == null) {
            m_keyStorePath = calculateSecurityDirectory() + File.separator + CRSKeytool.KEYSTORE_FILE;
        }
        return m_keyStorePath;
    }

    public String getTrustStorePath() {
        if (m_trustStorePath == null) {
            m_trustStorePath = calculateSecurityDirectory() + File.separator + CRSKeytool.TRUSTSTORE_FILE;
        }
        return m_trustStorePath;
    }

    public String getCACertsPath() {
        if (m_cacertsPath == null) {
            m_cacertsPath = calculateSecurityDirectory() + File.separator + CRSKeytool.CACERTS_FILE;
        }
        return m_cacertsPath;
    }

    public char[] getStorePassword() {
        // The password is read once and this same array is returned to every caller, so a caller
        // that clears it clears it for all.
        if (m_storePwd == null) {
            m_storePwd = readStorePassword();
        }
        return m_storePwd;
    }

    /**
     * Return the certificate manager that provides access to local stores.
     *
     * @return CertificateManager
     */
    private CertificateManager getCertificateManager() {
        if (m_certManager == null) {
            // The wallet path is read only on first use; if "oracle.jwc.wallet.path" is unset,
            // Paths.get receives null and fails.
            m_certManager = isCRSSecurityStore() ?
                    new CRSCertificateManager() :
                    new WalletCertificateManager(Paths.get(System.getProperty("oracle.jwc.wallet.path")));
        }
        return m_certManager;
    }

    public void setServerTLSProperties() {
        // These are JVM-wide system properties, so they affect every later default SSL context in
        // the process, not only this component.
        System.setProperty("javax.net.ssl.keyStore", getKeyStorePath());
        System.setProperty("javax.net.ssl.keyStorePassword", new String(getStorePassword()));
        System.setProperty("javax.net.ssl.trustStore", getTrustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(getStorePassword()));
        // set protocol properties
        setProtocolTLSProperties();
    }

    public void setClientTLSProperties() {
        // The client side sets only the trust store; no client key store is configured here.
        System.setProperty("javax.net.ssl.trustStore", getTrustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(getStorePassword()));
        // set protocol properties
        setProtocolTLSProperties();
    }

    public void setProtocolTLSProperties() {
        // The javax.rmi.ssl.client properties are read by SslRMIClientSocketFactory when it
        // creates a socket, so they must be set before the STANDARD factory connects.
        System.setProperty("javax.rmi.ssl.client.enabledProtocols", String.join(",", getSslEnabledProtocolsArray()));
        System.setProperty("javax.rmi.ssl.client.enabledCipherSuites", getSslEnabledCipherSuites());
    }

    @Override
    public String toString() {
        StringBuilder config = new StringBuilder();
        config.append("TLSConfiguration:");
        config.append(" rmiTLS=" + m_tlsEnabled);
        config.append(" httpTLS=" + m_httpTLSEnabled);
        config.append(", protocol=" + m_protocol);
        config.append(", clientAuth=" + m_clientAuth);
        // Never null here: the constructor sets STANDARD and init() assigns only a parsed value.
        config.append(", rmiClientSocketFactoryType=" + m_rmiSocketFactoryType.name());
        config.append(", enabledProtocols=[" + m_sslEnabledProtocols + "]");
        config.append(", enabledCipherSuites=[" + m_sslEnabledCipherSuites + "]");
        config.append(", sslEnabledProtocols=[" + m_sslEnabledProtocols + "]");
        // Lazy fields show as null until their getters have run.
        config.append(", certificateManager=" + m_certManager);
        config.append(", keystore_file=" + m_keyStorePath);
        config.append(", truststore_file=" + m_trustStorePath);
        config.append(", cacerts_file=" + m_cacertsPath);
        return config.toString();
    }

    /**
     * Return JWC security directory.
     *
     * @return String a security directory path.
     */
    private String calculateSecurityDirectory() {
        if (m_securityDir == null) {
            m_securityDir = getCertificateManager().getSecurityDirectory();
        }
        return m_securityDir;
    }

    /**
     * Read JWC store password.
     *
     * @return char[] a password
     */
    private char[] readStorePassword() {
        return getCertificateManager().readStorePassword();
    }

}
