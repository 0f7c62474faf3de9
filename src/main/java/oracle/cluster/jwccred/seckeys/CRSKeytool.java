package oracle.cluster.jwccred.seckeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutionException;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.helpers.CommandHelper;
import oracle.cluster.jwccred.helpers.StreamDaemonHelper;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.trace.Trace;

/**
 * CRSKeytool offers an API to generate the key stores and certificates of
 * Oracle Clusterware.
 */

public final class CRSKeytool {

  /**
   * Algorithm and size constants kept in step with the literal values spelled out in the keytool
   * and orapki command templates below.
   */
  public static final String RSA_KEY_TYPE = "RSA";
  public static final String SHA_RSA_SIGNATURE_ALG = "SHA512withRSA";
  public static final String SHA512_SIGNATURE_ALG = "SHA512";
  public static final String KEYSIZE = "2048";
  public static final String X509 = "X.509";
  /**
   * Validity in days, parsed as an int when dating wallet certificates; 9999 days is roughly 27
   * years.
   */
  public static final String VALIDITY = "9999";

  public static final String LOCALHOST = "localhost";
  public static final String LOCAL_OPTION = "-local";

  public static final String ROOT_WALLET_DIR = "rootwallet";
  public static final String ROOT_WALLET_FILE = "cwallet.sso";
  public static final String ORAKEY = "orakey";

  public static final String ROOT_KEYSTORE_FILE = "rootKeystore";
  public static final String KEYSTORE_FILE = "keystore";
  public static final String TRUSTSTORE_FILE = "truststore";
  public static final String CACERTS_FILE = "cacerts";

  /**
   * Owner read and write only, which is rw------- on POSIX systems.
   */
  public static final PosixFilePermission[] STORE_FILE_PERMS = new PosixFilePermission[] {
      PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE };
  public static final String ROOTCERT_ACCOUNT = "rootcertadmin";

  private static final String BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
  private static final String END_CERTIFICATE = "-----END CERTIFICATE-----";
  /**
   * Holds no spaces, because commands are split on spaces into arguments. For example, cn "node1"
   * at epoch second 1000 gives "CN=node1_1000,O=Oracle_Clusterware".
   */
  private static final String DN = "CN=%s_%s,O=Oracle_Clusterware";
  
  private static final String BASE64_PEM_EXT = ".pem";
  private static final String CERT_SIGNED_REQ_EXT = ".csr";
  private static final String CERTIFICATE_EXT = ".cer";
  /**
   * Used both to end lines written to files and to end the lines fed to child processes on STDIN.
   */
  private static final String NEW_LINE_SEP = System.getProperty("line.separator");
 
  /**
   * Set by every constructor and read by the command enums. A CRSKeytool must be built before any
   * command enum is first touched, or the paths resolve against an unset home.
   */
  private static String s_crsHome;
  private static boolean s_isUnixSystem;

  private final String m_certCN;
  private final String m_hostName;
  private final CertificateManager m_certManager;

  private final RootCertLocation m_rootcertLoc;
  private final CertificateManagerType m_certManagerType;
  private final boolean m_keepExisting;

  private final String m_securityDirectory;
  private final String m_rootWalletDir;
  private final String m_rootWalletFile;
  private final String m_rootKeystoreFile;
  private final String m_keystoreFile;
  private final String m_truststoreFile;
  private final String m_cacerts;
  private final String m_pemFile;
  private char[] m_pwd;

  /**
   * Enumeration of the paths of the programs used under the CRS home.
   */
  protected enum CommandPath {
    /**
     * The orapki name depends on s_isUnixSystem, and every path depends on s_crsHome. Both are
     * read once, when the enum class initializes, and later constructor calls do not change them.
     */
    KEYTOOL("jdk", "bin", "keytool"), ORAPKI("bin",
        s_isUnixSystem ? "orapki" : "orapki.bat"), CRSCTL("bin", "crsctl");

    private final String m_path;

    CommandPath(String firstPathComponent, String... remainingPathComponents) {
      final Path base = Paths.get(s_crsHome);
      m_path = base.resolve(Paths.get(firstPathComponent, remainingPathComponents)).toString();
    }

    public String getPath() {
      return m_path;
    }
  }

  /**
   * Enumeration of the keytool commands and options.
   */
  protected enum KeytoolCommand {
    /**
     * Templates hold no quoted arguments, because executeCommand and executeKeytoolCommand split
     * them on spaces. Each substituted value must therefore contain no spaces.
     */
    GENKEYPAIR("-keystore %s -genkeypair -alias %s -dname %s -keyalg " + RSA_KEY_TYPE + " -keysize " + KEYSIZE
        + " -sigalg " + SHA_RSA_SIGNATURE_ALG + " -validity " + VALIDITY), CERTREQ("-keystore %s -certreq -alias %s -file %s -sigalg " + SHA_RSA_SIGNATURE_ALG), GENCERT(
        "-keystore %s -gencert -alias %s -infile %s -outfile %s -ext san=%s -sigalg " + SHA_RSA_SIGNATURE_ALG
        + " -validity " + VALIDITY), IMPORTCERT(
        "-keystore %s -importcert -alias %s -file %s -noprompt"), DELETE("-keystore %s -delete -alias %s");

    private final String m_command;

    KeytoolCommand(String programOptions) {
      // The full command line is built once per constant: the keytool path, then the options with
      // %s placeholders left for String.format.
      m_command = new StringJoiner(" ").add(CommandPath.KEYTOOL.getPath()).add(programOptions)
          .toString();
    }

    public String getCommand() {
      return m_command;
    }
  }

  /**
   * Enumeration of the Orapki commands and options.
   */
  protected enum OrapkiCommand {
    CREATE_WALLET("wallet create -wallet %s -auto_login_only -nologo"), ADD_CERT_WALLET(
        "wallet add -wallet %s -dn %s -self_signed -asym_alg " + RSA_KEY_TYPE + " -keysize " + KEYSIZE + " -sign_alg "
        + SHA512_SIGNATURE_ALG + " -auto_login_only -valid_from %s -valid_until %s -addext_basic_cons CA -nologo"), PKCSTOJKS(
        "wallet pkcs12_to_jks -wallet %s -jksKeyStoreLoc %s -nologo");

    private final String m_command;

    OrapkiCommand(String programOptions) {
      m_command = new StringJoiner(" ").add(CommandPath.ORAPKI.getPath()).add(programOptions)
          .toString();
    }

    public String getCommand() {
      return m_command;
    }

  }

  /**
   * Enumeration for CredMaint variables
   */
  protected enum CredMaintCommand {
    /**
     * The add and delete templates take the credential name as their first placeholder.
     * GET_KEYPAIR has no name slot and always reads id 0.
     */
    ADD_KEYPAIR("add credmaint %s -path %s -credtype keypair -walletfile %s"), DELETE_KEYPAIR(
        "delete credmaint %s -path %s -credtype keypair"), GET_KEYPAIR(
            "get credmaint -path %s -credtype keypair -id 0 -walletfile %s");

    private final String m_command;

    CredMaintCommand(String programOptions) {
      m_command = new StringJoiner(" ").add(CommandPath.CRSCTL.getPath()).add(programOptions)
          .toString();
    }

    public String getCommand() {
      return m_command;
    }
  }

  /**
   * RootCertLocation is the location from which the cluster root private key can
   * be retrieved as a PrivateKeyEntry (wallet file, local key store, shared key
   * store )
   */
  public static enum RootCertLocation {
    WALLET_FILE, LOCAL_STORE, SHARED_STORE;
  }

  /**
   * CertificateManagerType is the implementation of the CertificateManager used
   * in the context of the execution.
   */
  public static enum CertificateManagerType {
    CRS_CERT_MANAGER, WALLET_CERT_MANAGER;
  }

  /**
   * Constructor using a CRS_CERT_MANAGER.
   *
   * @throws StoreException When the certificate manager cannot be set up.
   */
  public CRSKeytool() throws StoreException {
    this(null, null, null, RootCertLocation.SHARED_STORE, false, CertificateManagerType.CRS_CERT_MANAGER, null);
  }

  /**
   * Constructor using a CRS_CERT_MANAGER that uses the given cluster store domain
   * to reference the root key and certificate.
   * 
   * @param ocrDomain Cluster store domain of the cluster root key and
   *                  certificate.
   * 
   * @throws StoreException When the certificate manager cannot be set up.
   */
  public CRSKeytool(String ocrDomain) throws StoreException {
    this(ocrDomain, null, null, RootCertLocation.SHARED_STORE, false, CertificateManagerType.CRS_CERT_MANAGER, null);
  }

  /**
   * Constructor using a WALLET_CERT_MANAGER from wallet file
   */
  public CRSKeytool(Path walletPath) throws StoreException {
    this(null, null, null, RootCertLocation.WALLET_FILE, false, CertificateManagerType.WALLET_CERT_MANAGER,
        walletPath);
  }

  /**
   * Constructor using a CRS_CERT_MANAGER with the given cluster store domain,
   * certCN and node name.
   *
   * @param ocrDomain      Cluster store domain of the cluster root key and
   *                       certificate.
   * @param certCN         Name used to identify cluster root key and certificate
   *                       the cluster store file.
   * @param nodeName       Name of the node whose security directory is used
   * @param rootcertLoc    Location from which the cluster root private key can be
   *                       retrieved as a PrivateKeyEntry
   * @param keepRootWallet Flag passed on when generating the cluster root key,
   *                       indicating whether existing data is kept.
   * 
   * @throws StoreException When the certificate manager cannot be set up.
   */
  public CRSKeytool(String ocrDomain, String certCN, String nodeName, RootCertLocation rootcertLoc,
      boolean keepRootWallet) throws StoreException {
    this(ocrDomain, certCN, nodeName, rootcertLoc, keepRootWallet, CertificateManagerType.CRS_CERT_MANAGER, null);
  }

  /**
   * 
   * @param ocrDomain      Cluster store domain of the cluster root key and
   *                       certificate.
   * @param certCN         Name used to identify cluster root key and certificate
   *                       the cluster store file.
   * @param nodeName       Name of the node whose security directory is used
   * @param rootcertLoc    Location from which the cluster root private key can be
   *                       retrieved as a PrivateKeyEntry
   * @param keepRootWallet Flag passed on when generating the cluster root key,
   *                       indicating whether existing data is kept.
   * @param certMgrType    The implementation of the CertificateManager used
   * @param walletPath     Path to the root certificate wallet file
   * 
   * @throws StoreException When the certificate manager cannot be set up.
   */
  public CRSKeytool(String ocrDomain, String certCN, String nodeName, RootCertLocation rootcertLoc,
      boolean keepRootWallet, CertificateManagerType certMgrType, Path walletPath)
          throws StoreException {
    // s_isUnixSystem is assigned before the certificate manager is built. s_crsHome is assigned
    // right after it, so both are ready before anything below can touch the command enums.
    try {
      s_isUnixSystem = isUnixSystem();
      this.m_certManagerType = certMgrType;

      m_certManager = this.getCertificateManager(ocrDomain, certCN, nodeName, walletPath);
      s_crsHome = m_certManager.getCRSHome();
      m_certCN = m_certManager.getCertCN();
      m_hostName = m_certManager.getHostName();
      m_securityDirectory = m_certManager.getSecurityDirectory();

      m_rootcertLoc = rootcertLoc;
      m_keepExisting = keepRootWallet;

      m_rootWalletDir = m_certManager.getRootWalletDir();
      m_rootWalletFile = m_certManager.getRootWalletFile();

      // Store files all sit directly in the security directory that the certificate manager
      // reports.
      m_rootKeystoreFile = m_securityDirectory + File.separator + ROOT_KEYSTORE_FILE;
      m_keystoreFile = m_securityDirectory + File.separator + KEYSTORE_FILE;
      m_truststoreFile = m_securityDirectory + File.separator + TRUSTSTORE_FILE;
      m_cacerts = m_securityDirectory + File.separator + CACERTS_FILE;
      // Holds only a file name with no directory, so printRootPublicCert writes it relative to the
      // process working directory.
      m_pemFile = m_certCN + BASE64_PEM_EXT;

      Trace.out(this.toString());
    } catch (IllegalArgumentException | IllegalStateException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    }
  }

  /**
   * @param certCN      Name used to identify cluster root key and certificate the
   *                    cluster store file.
   * @param hostName    Host name used to generate the node public certificate and
   *                    private key entry in the key store file
   * @param clusterName Name of the Oracle cluster
   * @param walletPath  Path to the root certificate wallet file
   * 
   * @return Instance of the CertificateManager depending on the execution
   *         context.
   * @throws IllegalStateException In case of error thrown by
   *                               {@link CertificateManager}.
   */
  private CertificateManager getCertificateManager(String ocrDomain, String certCN, String nodeName, Path walletPath)
      throws IllegalStateException {
    // Every type except WALLET_CERT_MANAGER falls through to the CRS manager.
    switch (this.m_certManagerType) {
    case WALLET_CERT_MANAGER:
      return new WalletCertificateManager(walletPath);
    default:
      return new CRSCertificateManager(ocrDomain, certCN, nodeName);
    }
  }

  /**
   * Return true if the OS is unix based or false otherwise.
   *
   */
  static boolean isUnixSystem() {
    return !DeterminePlatform.getOSGroup().equals("WINDOWS");
  }

  /**
   * Returns password that was used to protect the cluster key store file.
   *
   * @return Password to protect the key store entries
   * @throws IllegalStateException If unable to get the shared store password.
   */
  private char[] getStorePassword() throws IllegalStateException {
    // The password is read from the manager once and then cached for the life of this instance.
    if (m_pwd == null){
      m_pwd = m_certManager.readStorePassword();
    } 
    return m_pwd;
  }

  /**
   * Walk through the causedby exceptions chain and returns a String containing
   * all error messages.
   *
   * @param e Exception to get messages from.
   *
   * @return Error message from the specified exception and prior causes.
   */
  static String getExceptionMessages(Throwable e) {
    // e must be non-null. With an empty chain the last-element lookup below would use index -1.
    List<String> chainL = new ArrayList<>();
    Throwable p = e;
    while (p != null) {
      // A null message is appended as the text "null". For example, a wrapper "A" caused by "B"
      // yields "A", a line separator, then "B".
      chainL.add(p.getLocalizedMessage() != null ? p.getLocalizedMessage() : p.getMessage());
      p = p.getCause();
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < chainL.size() - 1; i++) {
      sb.append(chainL.get(i)).append(NEW_LINE_SEP);
    }
    sb.append(chainL.get(chainL.size() - 1));
    return sb.toString();
  }

  /**
   * Generate the key store with the specified entries, private key passwords and
   * keystore password.
   *
   * @param path        Location of the key store file.
   * @param keyStorePwd Password of the keystore.
   * @param entriesMap  Map of keyStore entries specified by the aliases
   *                    identifying each entry to add.
   * @param perms       List of desired file POSIX permissions
   *
   * @throws StoreException When the key store cannot be generated.
   */
  private <T extends KeyStore.Entry> KeyStore generateKeyStore(String path, char[] keyStorePwd,
      Map<String, T> entriesMap, PosixFilePermission... perms) throws StoreException {
    Trace.out("Generating JKS keystore file [path:" + path + ", entries:" + entriesMap.keySet() + "]");

    InputStream keyStoreIS = null;
    PrintStream keyStorePS = null;
    KeyStore keyStore = null;

    try {
      // Loading from a null stream creates an empty store, so the file at path is rebuilt from
      // entriesMap alone and any prior content is overwritten.
      keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      keyStore.load(keyStoreIS, keyStorePwd);

      for (Map.Entry<String, T> entry : entriesMap.entrySet()) {
        // Each private key is protected with the store password itself. Entries that are neither
        // private-key nor trusted-certificate entries are silently skipped.
        if (entry.getValue() instanceof KeyStore.PrivateKeyEntry) {
          KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) entry.getValue();
          keyStore.setKeyEntry(entry.getKey(), pkEntry.getPrivateKey(), keyStorePwd, pkEntry.getCertificateChain());
        } else if (entry.getValue() instanceof KeyStore.TrustedCertificateEntry) {
          KeyStore.TrustedCertificateEntry pkEntry = (KeyStore.TrustedCertificateEntry) entry.getValue();
          keyStore.setCertificateEntry(entry.getKey(), pkEntry.getTrustedCertificate());
        }
      }

      keyStorePS = new PrintStream(new File(path));
      keyStore.store(keyStorePS, keyStorePwd);
      // PrintStream keeps write errors to itself; they are read back here.
      if (keyStorePS.checkError()) {
        throw new IOException("Failed to write keystore file [" + path + "]");
      }

      // Permissions are applied only after the store has been written, so the file exists when
      // they are set.
      if (perms != null) {
        setFilePermissions(path, m_certManager.getDefaultOwner(), m_certManager.getDefaultGroup(), perms);
      }

      Trace.out("JKS keystore file generated in [" + path + "]");

    } catch (IllegalStateException | KeyStoreException | NoSuchAlgorithmException | CertificateException
        | IOException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    } finally {
      if (keyStoreIS != null) {
        try {
          keyStoreIS.close();
        } catch (IOException e) {
          Trace.out(e.getMessage());
          throw new StoreException(getExceptionMessages(e), e);
        }
      }
      if (keyStorePS != null) {
        keyStorePS.close();
      }
    }

    return keyStore;
  }

  /**
   * Wrapper for generic command execution using exec method from
   * {@link CommandHelper}
   * 
   * @param command      command passed on to {@link CommandHelper}
   * @param errorMessage message used in case of error
   * @return {@link CommandHelper.CommandResult}
   * @throws StoreException when it return code is not 0.
   * 
   */
  static CommandHelper.CommandResult executeCommand(String command, String errorMessage) throws StoreException {
    // Runs of spaces collapse into one separator, so extra spacing from empty placeholders does
    // not produce empty arguments.
    final CommandHelper.CommandResult rc = CommandHelper.exec(command.trim().split(" +"));
    if (rc.getExitCode() != 0) {
      Trace.out(errorMessage + ": " + rc.getOutput());
      throw new StoreException(rc.getOutput());
    }
    return rc;
  }

  /**
   *
   * Wrapper for keytool command execution using
   * {@link StreamDaemonHelper}
   *
   *
   * @param command            command executed
   * @param errorMessage       error message in the case command returns an exit
   *                           code different than 0
   * @param storePassword      store password provided to keytool command when it
   *                           prompts on STDIN
   * @param sendAdditionalLine flag determining if an additional new line will be
   *                           provided as input to the command
   * @return {@link CommandHelper.CommandResult}
   * @throws StoreException when command return code is different than 0
   * 
   */
  static CommandHelper.CommandResult executeKeytoolCommand(String command, String errorMessage, String storePassword,
      boolean sendAdditionalLine) throws StoreException {
    // invoke the command using StreamDaemonHelper
    StreamDaemonHelper commandHelper = new StreamDaemonHelper();
    // Splits on single spaces, unlike executeCommand, so the command must not contain doubled
    // spaces.
    final String[] cmdParts = command.split(" ");
    String cmdOutput = "";

    Trace.out("Execute command: " + command);
    try {
      commandHelper.exec(Arrays.asList(cmdParts));
      // The command prompts for the store password on STDIN.
      commandHelper.sendStdin(storePassword + NEW_LINE_SEP);
      // if specified, send an empty line
      if (sendAdditionalLine) {
        // Only the GENKEYPAIR step passes true; the extra empty line answers one further prompt
        // from that command.
        commandHelper.sendStdin(NEW_LINE_SEP);
      }
      commandHelper.waitFor();
      cmdOutput = commandHelper.getOutput();

      Trace.out("Command execution completed.");
      Trace.out("Exit code: " + commandHelper.exitValue());
      Trace.out("Output: " + cmdOutput);

      if (commandHelper.exitValue() != 0) {
        Trace.out(errorMessage + ": " + cmdOutput);
        throw new StoreException(cmdOutput);
      }
    } catch (IOException | IllegalThreadStateException |ExecutionException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    } catch (InterruptedException e) {
      Trace.out(e.getMessage());
      // Interruption restores the thread's interrupt flag and fails the command.
      Thread.currentThread().interrupt();
      throw new StoreException(getExceptionMessages(e), e);
    } finally {
      // The child process is destroyed on every path, including failures.
      commandHelper.destroy();
    }
    return new CommandHelper.CommandResult(commandHelper.exitValue(), cmdOutput);
  }

  /**
   * Constructs the SAN extension to be added to certificate request.
   * Subject alternative names are formatted as “[type:]value” based on the type
   * of name such as URI, DNS, Local IP etc. You can specify multiple names
   * separated by a comma and with no spaces after commas. Type must be one of the
   * following and is case-insensitive: ● ip (IPv4) ● ipv6 ● dns ● email ● url ●
   * dirName ● oid
   * 
   * @return SAN extension String containing the subject alternative names
   *         separated by a COMMA and without spaces. The String is constructed
   *         using the local public IP addresses, the host name and localhost.
   */
  private String constructSANExtension() {

    StringBuilder san = new StringBuilder();
    san.append("dns:" + CRSKeytool.LOCALHOST);
    san.append(",");
    try {
      // Each address ends with a comma, so the final host name entry closes the list without a
      // trailing comma.
      m_certManager.getHostIPAddress()
          .forEach(ip -> san.append("ip:").append(ip).append(","));
    } catch (IllegalStateException e) {
      Trace.out("Error while attempting to retrieve the local public IP addresses. "
          + "Ommiting them from subordinate certificate SAN extension.");
    }
    // Underscores are turned into hyphens because underscores are not valid in DNS names. For
    // example, "node_1" becomes "node-1".
    String sanValue = "dns:" + m_certManager.getHostName().replace("_", "-");
    san.append(sanValue);
    Trace.out("SAN Extension=" + san);
    return san.toString();
  }

  /**
   * Returns the cluster root key pair as a KeyStore.PrivateKeyEntry
   *
   * @param oracleWalletLoc Root wallet directory
   * @param clusterPwd     Store password
   * @return KeyStore.PrivateKeyEntry
   * @throws StoreException  if the root wallet cannot be converted to a JKS store
   *                         file or the root keypair cannot be read from it.
   * @throws ClientException declared for callers of this operation.
   */
  static KeyStore.PrivateKeyEntry getRootKeyPair(String oracleWalletLoc, char[] clusterPwd)
      throws ClientException, StoreException {
    Trace.out("Retrieving root keypair as a PrivateKeyEntry...");
    KeyStore.PrivateKeyEntry rootPrivateKeyEntry = null;

    KeyStore jks = null;
    // A temporary JKS copy of the wallet is written inside the wallet directory, read, and then
    // removed.
    String jksKeyStoreLoc = oracleWalletLoc + File.separator + ROOT_KEYSTORE_FILE;
    try {
      // The conversion is run through the keytool runner because orapki also reads the store
      // password from STDIN.
      executeKeytoolCommand(
          String.format(OrapkiCommand.PKCSTOJKS.getCommand(), oracleWalletLoc, jksKeyStoreLoc),
          "GetRootKeyPair - Error transforming  wallet file to " + jksKeyStoreLoc + " JKS store file.",
          new String(clusterPwd), false);
      Trace.out("Cluster JKS store file generated in " + jksKeyStoreLoc);

      jks = KeyStore.getInstance("JKS");
      try (InputStream jksKeyStoreIS = new FileInputStream(new File(jksKeyStoreLoc))) {
        jks.load(jksKeyStoreIS, clusterPwd);
      }
      // The root key is expected under the alias ORAKEY, and it is unlocked with the same password
      // as the store.
      PrivateKey orakey = (PrivateKey) jks.getKey(ORAKEY, clusterPwd);
      java.security.cert.Certificate[] chain = jks.getCertificateChain(ORAKEY);
      rootPrivateKeyEntry = new KeyStore.PrivateKeyEntry(orakey, chain);

    } catch (UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException | CertificateException
        | IOException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    } finally {
      // The temporary JKS file is deleted whether or not the key was read, so the plain key
      // material does not stay on disk.
      CRSKeytool.deleteFile(jksKeyStoreLoc);
    }
    Trace.out("Cluster root keypair retrieved");
    return rootPrivateKeyEntry;
  }

  /**
   * Returns the public certificate of the cluster root key.
   *
   * @return KeyStore.TrustedCertificateEntry
   *
   * @throws StoreException  when it fails to retrieve the certificate
   * @throws ClientException when the certificate manager reports a client error.
   */
  protected KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws ClientException, StoreException {
    return m_certManager.getRootPublicCertificate();
  }

  /**
   * Changes the file permissions to be the specified posix file permissions.
   *
   * @param path  File location.
   * @param owner User name
   * @param perms POSIX file permissions
   * @param group User group name
   * @throws IOException When an I/O error occurs
   */
  static void setFilePermissions(String path, String owner, String group, PosixFilePermission... perms)
      throws IOException {
    // Does nothing on Windows, not even the permission change.
    if (s_isUnixSystem) {
      Path filePath = Paths.get(path);
      // Attributes are read without following links, so a symbolic link's own attributes are
      // inspected rather than its target's.
      PosixFileAttributes attrs = Files.readAttributes(filePath, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
      GroupPrincipal groupPrincipal = attrs.group();
      // Ownership is reassigned only when the current group is named root and both names are
      // non-empty. Otherwise only the permission bits change.
      if (groupPrincipal.toString().equals("root") && !owner.isEmpty() && !group.isEmpty()) {
        // Files owned by the root group are handed over to the given owner and group
        Trace.out("File " + path + " group is " + groupPrincipal + ". Changing owner and group to " + owner + ":"
            + group);
        UserPrincipalLookupService userPrincipalLookupService = FileSystems.getDefault().getUserPrincipalLookupService();
        PosixFileAttributeView posixFileAttributeView = Files.getFileAttributeView(filePath,
            PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
        posixFileAttributeView.setOwner(userPrincipalLookupService.lookupPrincipalByName(owner));
        posixFileAttributeView.setGroup(userPrincipalLookupService.lookupPrincipalByGroupName(group));
      }

      // Replaces the whole permission set; any bit not listed is cleared.
      Files.setPosixFilePermissions(filePath, new HashSet<>(Arrays.asList(perms)));
      Trace.out("File " + path + "  permissions has been set to " + Files.getPosixFilePermissions(filePath));
    }
  }

  /**
   * Delete the file or directory contents and directory.
   *
   * @param dir Directory to delete.
   */
  static void deleteFile(String dir) {
    Trace.out("Attempting to delete file(s) in " + dir);
    File d = new File(dir);
    // Removes one level only. Files inside the directory are deleted, but subdirectories are kept,
    // which leaves the directory itself undeletable. Delete failures are ignored.
    if (d.exists()) {
      if (d.isDirectory()) {
        File[] files = d.listFiles();
        for (File file : files) {
          file.delete();
        }
      }
      d.delete();
      Trace.out("Deleted file(s) in " + dir);
    }
  }

  /**
   * Return path to the security directory.
   *
   * @return Path to the property security directory.
   */
  public String getSecurityDirectory() {
    return m_securityDirectory;
  }

  /**
   * Return path to the certs keystore.
   *
   * @return Path to the keystore file.
   */
  public String getKeystoreFile() {
    return m_keystoreFile;
  }

  /**
   * Return path to the certs truststore.
   *
   * @return Path to the truststore file.
   */
  public String getTruststoreFile() {
    return m_truststoreFile;
  }

  /**
   * Return path to the CA truststore.
   *
   * @return Path to the CA truststore file.
   */
  public String getCacertsFile() {
    return m_cacerts;
  }

  /**
   * Return the path to the root wallet directory
   *
   * @return Path to the root wallet directory
   */
  public String getRootWalletDir() {
    return m_rootWalletDir;
  }

  /**
   * Return the path to the root wallet file
   *
   * @return Path to the cwallet.sso file
   */
  public String getRootWalletFile() {
    return m_rootWalletFile;
  }

  /**
   * Return path to the client certificate file.
   *
   * @return Path to the pem file.
   */
  public String getPEMFile() {
    return m_pemFile;
  }

  /**
   * Add a self-signed certificate to the root wallet directory argument.
   *
   * @param cn              Certificate common name.
   * @param rootWalletLoc   Root wallet directory where the certificate will be
   *                        added.
   * @throws StoreException When it is unable to add the certificate to the root
   *                        wallet.
   */
  static void addSSCertificateToWallet(String cn, String rootWalletLoc) throws StoreException {
    // Note: the commons name will appear in the certificate as cn_epochSeconds
    final String cnTime = String.format(DN, cn, Instant.now().getEpochSecond());
    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    LocalDateTime now = LocalDateTime.now();
    // Valid-from is set to yesterday so the certificate is already valid where clocks are slightly
    // behind. The dates use the MM/dd/yyyy form that orapki takes here.
    String validFrom = now.minusDays(1).format(dtf);
    // For example, with VALIDITY 9999, a run today expires 9999 days from today.
    String validTo = now.plusDays(Integer.parseInt(VALIDITY)).format(dtf);

    executeCommand(String.format(OrapkiCommand.ADD_CERT_WALLET.getCommand(), rootWalletLoc, cnTime, validFrom, validTo),
        "GenerateRootKey - Error adding new self-signed certificate to root wallet " + rootWalletLoc);
    Trace.out("Cluster root keypair generated in wallet " + rootWalletLoc);
  }

  /**
   * Generate a new cluster root key at the configured root certificate location.
   *
   * @throws StoreException When the new key cannot be persisted using the
   *                        configured method.
   */
  public void generateRootKey() throws StoreException {
    Trace.out("Generating cluster root keypair");
    m_certManager.generateRootKey(m_rootcertLoc, m_keepExisting);
  }

  /**
   * Export the cluster root key to the client keystore file so it can be used to
   * sign certificates using keytool.
   *
   * @throws ClientException If the certificate manager reports a client error.
   * @throws StoreException  If unable to persist the keypair in the keystore
   *                         file.
   */
  public void exportRootKeypair() throws ClientException, StoreException {
    Trace.out("Exporting cluster root keypair");
    // The root keypair is placed into the root wallet first, and getRootKeyPair then converts it
    // from there.
    m_certManager.getRootKeypairToWallet();
    KeyStore.PrivateKeyEntry rootPrivateKeyEntry = getRootKeyPair(m_rootWalletDir, getStorePassword());
    Map<String, KeyStore.PrivateKeyEntry> entriesMap = new HashMap<>();
    // Stored under the certificate CN. generateNodeKey later signs with this same alias and then
    // deletes it, so this export must run before generateNodeKey.
    entriesMap.put(m_certManager.getCertCN(), rootPrivateKeyEntry);
    // Rewrites the keystore file from scratch, replacing any node entries already in it.
    generateKeyStore(m_keystoreFile, getStorePassword(), entriesMap, STORE_FILE_PERMS);
    Trace.out("Cluster root keypair exported to " + m_keystoreFile);
  }

  /**
   * Return the cluster root certificate entry as a base64 encoded String.
   *
   * @return Root certificate base64 encoded String.
   *
   * @throws ClientException If the certificate manager reports a client error.
   * @throws StoreException  If unable to extract the cluster public certificate.
   */
  public String getClusterRootCert() throws ClientException, StoreException {
    Trace.out("Retrieving cluster root public certificate");
    String rootCert = null;
    try {
      KeyStore.TrustedCertificateEntry rootcert = getRootPublicCertificate();
      // Plain Base64 of the DER bytes, with no PEM header and no line breaks.
      rootCert = Base64.getEncoder().encodeToString(rootcert.getTrustedCertificate().getEncoded());
      Trace.out("Cluster root public certificate retrieved [" + rootCert + "]");
    } catch (CertificateEncodingException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    }
    return rootCert;
  }

  /**
   * Export the trusted entries to the cluster truststore file.
   *
   * @throws StoreException  If unable to extract the trust entries.
   * @throws ClientException If the certificate manager reports a client error.
   */
  public void exportTrustedCertificates() throws ClientException, StoreException {
    Trace.out("Retrieving cluster trusted entries");
    // Rebuilds the truststore entirely from the manager's current trusted entries.
    generateKeyStore(m_truststoreFile, getStorePassword(),
        m_certManager.getTrustedCertificateEntries(),
        STORE_FILE_PERMS);
    Trace.out("Cluster trusted entries retrieved");
  }

  /**
   * Add the given encoded certificate as a trust entry to the truststore.
   *
   * @param alias      Certificate alias
   * @param encodedKey Base64 encoded certificate.
   * @throws StoreException  When it is unable to persist the cluster wide
   *                         truststore.
   */
  public void addTrustEntry(String alias, String encodedKey) throws StoreException {
    m_certManager.addTrustEntry(alias, encodedKey);
  }

  /**
   * Generate the private key entry for this host node. This entry is exported
   * to a cluster key store file.
   *
   * @throws StoreException When the node private key and certificate cannot be
   *                        generated in the node key store.
   */
  public void generateNodeKey() throws StoreException {
    Trace.out("Generating node [" + m_hostName + "] key pair");
    // Only the cached store password is used. Every keytool step below receives it on STDIN, once
    // for each password prompt.
    String storePwd = "";
    final String csrFile = m_securityDirectory + File.separator + m_hostName + CERT_SIGNED_REQ_EXT;
    final String certFile = m_securityDirectory + File.separator + m_hostName + CERTIFICATE_EXT;

    /*
     * 1. Generate key pair: keytool -genkeypair (creates the private key and
     * self-signed certificate) 2. Create Certificate Signing Request (CSR): keytool
     * -certreq 3. Sign the CSR: keytool -gencert 4. Import signed certificate into
     * keystore: keytool -importcert 5. Delete cluster root private key from node
     * keystore
     */
    try {
      try {
        storePwd = new String(getStorePassword());
      } catch (IllegalStateException e) {
        throw new StoreException(getExceptionMessages(e), e);
      }

      // Note: the commons name will appear in the certificate as cn_epochSeconds
      final String nameCN = String.format(CRSKeytool.DN, m_hostName, Instant.now().getEpochSecond());

      // Step 1 adds the node key under the host name alias, alongside the root key already
      // exported into the same keystore.
      executeKeytoolCommand(
          String.format(KeytoolCommand.GENKEYPAIR.getCommand(), m_keystoreFile, m_hostName, nameCN),
          "GenerateNodeKey(1) Error while generating keypair for node " + m_hostName, storePwd, true);

      executeKeytoolCommand(
          String.format(KeytoolCommand.CERTREQ.getCommand(), m_keystoreFile, m_hostName, csrFile),
          "GenerateNodeKey(2) Error while generating certificate signed request " + csrFile, storePwd, false);

      // Step 3 signs with the root key's alias, m_certCN, so the node certificate is issued by the
      // cluster root and carries the SAN list.
      executeKeytoolCommand(
          String.format(KeytoolCommand.GENCERT.getCommand(), m_keystoreFile, m_certCN, csrFile, certFile,
              constructSANExtension()),
          "GenerateNodeKey(3) Error while generating signed certificate " + certFile, storePwd, false);

      executeKeytoolCommand(
          String.format(KeytoolCommand.IMPORTCERT.getCommand(), m_keystoreFile, m_hostName, certFile),
          "GenerateNodeKey(4) Error while adding signed certificate to node " + m_hostName, storePwd, false);

      // Step 5 removes the root private key, leaving only node material in the node keystore.
      executeKeytoolCommand(
          String.format(KeytoolCommand.DELETE.getCommand(), m_keystoreFile, m_certCN),
          "GenerateNodeKey(5) Error while deleting cluster root kepair from " + m_keystoreFile, storePwd, false);

      Trace.out("Node [" + m_hostName + "] key data generated in " + m_keystoreFile);
    } finally {
      // The request and certificate files are removed even when a step fails.
      CRSKeytool.deleteFile(csrFile);
      CRSKeytool.deleteFile(certFile);
    }
  }

  /**
   * Generate a base64 pem file containing the cluster root certificate in
   * RFC1421 format.
   *
   * @throws StoreException  When the PEM file cannot be generated.
   * @throws ClientException If the certificate manager reports a client error.
   */
  public void printRootPublicCert() throws ClientException, StoreException {
    Trace.out("Printing cluster root public certificate");

    PrintWriter printWriter = null;

    try {
      File pemFile = new File(m_pemFile);
      StringBuffer sb = new StringBuffer();
      KeyStore.TrustedCertificateEntry clusterRootCert = getRootPublicCertificate();
      // The MIME encoder breaks the encoded output into lines
      String encodedRootCert = Base64.getMimeEncoder().encodeToString(clusterRootCert.getTrustedCertificate()
          .getEncoded());
      sb.append(BEGIN_CERTIFICATE).append(NEW_LINE_SEP).append(encodedRootCert).append(NEW_LINE_SEP).append(END_CERTIFICATE)
          .append(NEW_LINE_SEP);
      printWriter = new PrintWriter(pemFile);
      printWriter.print(sb.toString());
      // PrintWriter keeps write errors to itself; they are read back here.
      if (printWriter.checkError()) {
        throw new StoreException("Failed to write PEM file [" + m_pemFile + "]");
      }
      Trace.out("Cluster root public certificate printed to " + m_pemFile);

    } catch (CertificateEncodingException | FileNotFoundException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    } finally {
      if (printWriter != null) {
        printWriter.close();
      }
    }
  }

  
  /**
   * Copy the JRE keystore cacert and replace the truststore with user provided
   * cert
   * 
   * @param clusterPwd The keystore password
   * @throws ClientException Error from CertificateManager
   * @throws StoreException  Error in keystore
   */
  public void copyJRECacerts(char[] clusterPwd) 
      throws ClientException, StoreException {

    // The source is the JDK bundled under the CRS home, located from the static home set at
    // construction.
    final String src_cacert = Paths.get(s_crsHome, "jdk", "jre", "lib", "security", "cacerts").toString();

    Trace.out("Copying " + src_cacert + " to " + m_cacerts + "...");

    try (InputStream jksKeyStoreIS = new FileInputStream(new File(src_cacert))) {

      KeyStore jks_keystore = KeyStore.getInstance("JKS");
      // The source is opened with the caller's password, but the copy is written with the
      // manager's store password.
      jks_keystore.load(jksKeyStoreIS, clusterPwd);

      Trace.out(src_cacert + " was correctly loaded. Continue creating new cacerts truststore.");
      Map<String, KeyStore.TrustedCertificateEntry> entriesMap = new HashMap<>();

      Enumeration<String> enumeration = jks_keystore.aliases();
      while (enumeration.hasMoreElements()) {
        String alias = enumeration.nextElement();
        // Every alias is copied as a trusted certificate entry, keeping its original alias name.
        entriesMap.put(alias, new KeyStore.TrustedCertificateEntry(jks_keystore.getCertificate(alias)));
      }

      generateKeyStore(m_cacerts, m_certManager.readStorePassword(), entriesMap, STORE_FILE_PERMS);
      Trace.out("Truststore " + m_cacerts + " created.");

    } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
      Trace.out(e.getMessage());
      throw new StoreException(getExceptionMessages(e), e);
    }
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("CRSKeytool [");
    // The CN is read from the manager rather than from the field, and the output starts with ", "
    // right after the bracket.
    sb.append(", certificateCN=").append(m_certManager.getCertCN());
    sb.append(", hostName=").append(m_hostName);
    sb.append(", securityDirectory=").append(m_securityDirectory);
    sb.append(", rootwalletDirectory=").append(m_rootWalletDir);
    sb.append(", keystore=").append(m_keystoreFile);
    sb.append(", truststore=").append(m_truststoreFile);
    sb.append("]");
    return sb.toString();
  }
}
