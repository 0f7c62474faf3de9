/*
 * Stores and reads private keys with their certificates, and trusted certificates, as entries in
 * CREDSTORE credential sets under a path made from the root domain and a caller-supplied domain.
 * Private keys become key-pair credentials, and trusted certificates become shared-key
 * credentials. Both hold Base64 text and carry an "alias" attribute that names the entry. Each
 * public method validates its arguments, then brackets its store access between
 * CRSCredManagerHelper.initContext and finalizeContext, with finalizeContext in a finally block.
 * Lookups go through retrieveCredentials, which builds an alias-to-credential map that export uses
 * to replace an existing alias and import uses to find one. Store-side, certificate and
 * key-decoding exceptions reach callers as StoreException.
 */
package oracle.cluster.jwccred.seckeys;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStore.Entry;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.KeyStore.TrustedCertificateEntry;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.KeyPairCredentials;
import oracle.cluster.credentials.SharedKeyCredentials;
import oracle.cluster.jwccred.common.CRSCredManagerHelper;
import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.InvalidArgumentException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class allows storing a Private Key or a TrustedCertificate in CRS
 * configuration.
 * 
 * The security key pair is stored in CREDSTORE.
 * 
 * It uses a logical separation based on a root domain and a domain name.
 * 
 * 
 */
public class CRSSecurityKeyManager implements SecurityKeyManager {
    /**
     * Attribute name under which each credential records its alias; also the single sub-key
     * requested from getAttributes when aliases are read back.
     */
    private static final String ALIAS_KEY = "alias";
    /**
     * Certificate type passed to CertificateFactory when stored certificate bytes are turned back
     * into Certificate objects.
     */
    private static final String X509_CERT_TYPE = "X.509";
    /**
     * Key algorithm used to rebuild private keys, so only RSA keys stored by export can be read
     * back by import.
     */
    private static final String RSA_KEY_ALG = "RSA";
    // Separator if certificate chain contains multiple CERT
    private static final String CERT_CHAIN_SEPARATOR = "CERT_SEP";
    /**
     * Prefix of every CREDSTORE domain path this manager touches; fixed at construction, so one
     * instance works under one root domain.
     */
    private String m_rootDomain;

    /**
     * Constructor
     */
    public CRSSecurityKeyManager(String rootDomain) {
        m_rootDomain = rootDomain;
        // Traces the root domain through toString, so the log shows which root this instance
        // serves.
        Trace.out(this.toString());
    }

    /**
     * Writes the key and the leading certificate of the chain as a key-pair credential under root
     * domain + DOMAIN_SEP + domain, replacing any key-pair entry that already uses the alias.
     */
    @Override
    public void exportPrivateKeyEntry(String domain, String alias,
            PrivateKey privateKey, Certificate[] chain)
            throws InvalidArgumentException, StoreException {
        // Validate arguments
        Trace.out("Adding private key entry [domain:" + domain + ", alias:"
                + alias + "]");
        // A null domain is rejected but an empty one is allowed. The alias must be non-empty
        // because it is the only lookup key, and the chain needs at least one certificate because
        // index 0 is read below.
        if (domain == null || alias == null || alias.isEmpty() || chain == null
                || chain.length < 1 || privateKey == null) {
            String errMsg = "Invalid argument(s). domain=" + domain + ", alias="
                    + alias + ", chain=" + chain + ", privateKey="
                    + privateKey;
            throw (new InvalidArgumentException(errMsg));
        }

        CredentialsSet credSet = null;
        // The context is opened before the try, so finalizeContext in the finally block runs only
        // once it has been opened.
        CRSCredManagerHelper.initContext();
        try {
            // Retrieve credentials set based on name/key couple
            credSet = CRSCredManagerHelper.initCredentialsSet(
                    CredentialsType.KEYPAIR, m_rootDomain + CRSCredManagerHelper.DOMAIN_SEP + domain);
            // Check for entry with same alias in CREDSTORE
            Map<String, Credentials> credentials = retrieveCredentials(domain,
                    CredentialsType.KEYPAIR);
            // retrieveCredentials maps alias to credential, so an existing alias is deleted by
            // member ID before the new entry is created; the alias is never left with two entries.
            if (credentials.containsKey(alias)) {
                // If exist remove it from CREDSTORE
                credSet.removeCredentials(
                        credentials.get(alias).getMemberID());
            }

            // Encode certificate chain (only the first certificate is stored)
            StringBuilder certificates = new StringBuilder();
            String separator = "";
            // cnt is fixed at 1, so the loop runs once and appends only chain[0] with no
            // separator. The separator logic matters only on read, where createPrivateKeyEntry
            // splits on CERT_CHAIN_SEPARATOR.
            for (int i = 0, cnt = 1; i < cnt; i++) {
                certificates.append(separator);
                certificates.append(encodeToString(chain[i].getEncoded()));
                separator = CERT_CHAIN_SEPARATOR;
            }

            // Create the new entry in CREDSTORE
            Map<String, String> attributes = new HashMap<String, String>();
            // The alias is carried as an attribute rather than a credential name; import and list
            // find entries only through this attribute.
            attributes.put(ALIAS_KEY, alias);
            // The Base64 certificate goes in the public-key slot and the Base64 encoded private
            // key in the private-key slot; createPrivateKeyEntry reads them back from the same
            // slots.
            credSet.createKeyPairCredentials(certificates.toString(),
                    encodeToString(privateKey.getEncoded()), attributes);

            Trace.out("Private key entry [" + alias
                    + "] added to CREDSTORE");
        } catch (CredentialsException | CertificateEncodingException
                | NotExistsException exception) {
            Trace.out(exception.getMessage());
            // The original exception is kept as the cause, while callers see one StoreException
            // type whatever failed in the store or in encoding.
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
    }

    /**
     * Same replace-then-create flow as the private key export, but the certificate is stored as a
     * shared-key credential, so the two kinds of entry live in separate credential sets of one
     * domain.
     */
    @Override
    public void exportTrustedCertificateEntry(String domain, String alias,
            Certificate trustedCertificate)
            throws InvalidArgumentException, StoreException {

        // Validate arguments
        Trace.out("Adding trusted certificate entry [domain:" + domain
                + ", alias:" + alias + "]");
        if (domain == null || alias == null || alias.isEmpty()
                || trustedCertificate == null) {
            String errMsg = "Invalid argument(s). domain=" + domain + ", alias="
                    + alias + ", trustedCertificate=" + trustedCertificate;
            throw (new InvalidArgumentException(errMsg));
        }

        CredentialsSet credSet = null;
        CRSCredManagerHelper.initContext();
        try {
            // Retrieve credentials set based on name/key couple
            credSet = CRSCredManagerHelper.initCredentialsSet(
                    CredentialsType.SHAREDKEY, m_rootDomain + CRSCredManagerHelper.DOMAIN_SEP + domain);

            // Check for entry with same alias in CREDSTORE
            Map<String, Credentials> credentials = retrieveCredentials(domain,
                    CredentialsType.SHAREDKEY);
            // Only shared-key entries were fetched, so a key-pair entry with the same alias is
            // left untouched and both can coexist.
            if (credentials.containsKey(alias)) {
                // If exist remove it from CREDSTORE
                credSet.removeCredentials(
                        credentials.get(alias).getMemberID());
            }

            // Create the new entry in CREDSTORE
            Map<String, String> attributes = new HashMap<String, String>();
            attributes.put(ALIAS_KEY, alias);
            // The whole DER encoding of the certificate becomes the Base64 shared-key value, and
            // createTrustedCertificateEntry decodes it with the X.509 factory.
            credSet.createSharedKeyCredentials(
                    encodeToString(trustedCertificate.getEncoded()), attributes);

            Trace.out("Trusted certificate entry[" + alias
                    + "] added to CREDSTORE");
        } catch (CredentialsException | CertificateEncodingException
                | NotExistsException exception) {
            Trace.out(exception.getMessage());
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
    }

    /**
     * Returns the key-pair entry whose alias attribute equals alias, or null when none matches; a
     * match that cannot be decoded fails with StoreException instead of returning null.
     */
    @Override
    public PrivateKeyEntry importPrivateKeyEntry(String domain, String alias)
            throws InvalidArgumentException, StoreException {

        // Validate arguments
        Trace.out("Retrieving private key entry [domain:" + domain + ", alias:"
                + alias + "]");
        if (domain == null || alias == null || alias.isEmpty()) {
            String errMsg = "Invalid argument(s). domain=" + domain + ", alias="
                    + alias;
            throw (new InvalidArgumentException(errMsg));
        }

        PrivateKeyEntry privateKsEntry = null;

        // retrieveCredentials and the attribute reads need the open context, so they stay inside
        // the try that ends in finalizeContext.
        CRSCredManagerHelper.initContext();
        try {
            List<String> subKeys = new ArrayList<String>();
            subKeys.add(ALIAS_KEY);
            Credentials keyPairCred;
            Map<String, String> attributes;
            Map<String, Credentials> allKeyPairCreds = retrieveCredentials(
                    domain, CredentialsType.KEYPAIR);
            // The map is keyed by alias already, but the loop re-reads each alias attribute and
            // checks the credential kind before casting, so a credential of another kind is never
            // cast to KeyPairCredentials.
            for (Map.Entry<String, Credentials> entry : allKeyPairCreds
                    .entrySet()) {
                // Retrieve alias attribute of all keyPairCreds
                keyPairCred = entry.getValue();
                attributes = keyPairCred.getAttributes(subKeys);
                if (keyPairCred.isKeyPairCredential()
                        && attributes.containsKey(ALIAS_KEY)
                        && (attributes.get(ALIAS_KEY)).equals(alias)) {
                    privateKsEntry = createPrivateKeyEntry(
                            (KeyPairCredentials) keyPairCred);
                    // Aliases are unique map keys, so at most one entry can match and the loop
                    // stops at the first.
                    break;
                }
            }
        } catch (InvalidKeySpecException | NoSuchAlgorithmException
                | CertificateException | NotExistsException
                | CredentialsException exception) {
            Trace.out(exception.getMessage());
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
        Trace.out("Private key entry [" + alias
                + "] retrieved from CREDSTORE");

        // Still null when no entry matched; the trace above is written in both cases.
        return privateKsEntry;
    }

    /**
     * Mirror of importPrivateKeyEntry for shared-key credentials; returns null when no entry
     * carries the alias.
     */
    @Override
    public TrustedCertificateEntry importTrustedCertificateEntry(String domain,
            String alias) throws InvalidArgumentException, StoreException {
        // Validate arguments
        Trace.out("Retrieving trusted certificate entry [domain:" + domain
                + ", alias:" + alias + "]");
        if (domain == null || alias == null || alias.isEmpty()) {
            String errMsg = "Invalid argument(s). domain=" + domain + ", alias="
                    + alias;
            throw (new InvalidArgumentException(errMsg));
        }

        TrustedCertificateEntry trustedCertEntry = null;

        CRSCredManagerHelper.initContext();
        try {
            List<String> subKeys = new ArrayList<String>();
            subKeys.add(ALIAS_KEY);
            Credentials sharedKeyCred;
            Map<String, String> attributes;
            Map<String, Credentials> allsharedKeyCreds = retrieveCredentials(
                    domain, CredentialsType.SHAREDKEY);
            for (Map.Entry<String, Credentials> entry : allsharedKeyCreds
                    .entrySet()) {
                // Retrieve alias attribute of all sharedKeyCreds
                sharedKeyCred = entry.getValue();
                attributes = sharedKeyCred.getAttributes(subKeys);
                if (sharedKeyCred.isSharedKeyCredential()
                        && attributes.containsKey(ALIAS_KEY)
                        && (attributes.get(ALIAS_KEY)).equals(alias)) {
                    trustedCertEntry = createTrustedCertificateEntry(
                            (SharedKeyCredentials) sharedKeyCred);
                    break;
                }
            }
        } catch (CertificateException | NotExistsException
                | CredentialsException exception) {
            Trace.out(exception.getMessage());
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
        Trace.out("Trusted certificate entry [" + alias
                + "] retrieved from CREDSTORE");

        return trustedCertEntry;
    }

    /**
     * Builds one PrivateKeyEntry per key-pair credential in the domain, keyed by alias; an empty
     * set gives an empty map, and one undecodable entry fails the whole call.
     */
    @Override
    public Map<String, PrivateKeyEntry> retrievePrivateKeyEntries(String domain)
            throws InvalidArgumentException, StoreException {

        // Validate arguments
        Trace.out("Retrieving private key entries from CREDSTORE [domain:"
                + domain + "]");
        Map<String, Credentials> credentials = null;
        if (domain == null) {
            String errMsg = "Invalid argument. domain=" + domain;
            throw (new InvalidArgumentException(errMsg));
        }

        CRSCredManagerHelper.initContext();
        Map<String, PrivateKeyEntry> privateKeyEntries = null;
        try {
            privateKeyEntries = new HashMap<String, PrivateKeyEntry>();

            // Retrieve all credentials
            credentials = retrieveCredentials(domain, CredentialsType.KEYPAIR);
            for (Map.Entry<String, Credentials> entry : credentials
                    .entrySet()) {
                // The cast has no kind check, so it relies on the KEYPAIR set holding only
                // key-pair credentials.
                privateKeyEntries.put(entry.getKey(),
                        createPrivateKeyEntry(
                                (KeyPairCredentials) entry.getValue()));
            }
        } catch (InvalidKeySpecException | NoSuchAlgorithmException
                | CertificateException | NotExistsException
                | CredentialsException exception) {
            Trace.out(exception.getMessage());
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
        Trace.out("Private key entries retrieved ["
                + privateKeyEntries.keySet() + "]");
        return privateKeyEntries;
    }

    /**
     * Mirror of retrievePrivateKeyEntries for shared-key credentials, decoding each value as an
     * X.509 certificate.
     */
    @Override
    public Map<String, TrustedCertificateEntry> retrieveTrustedCertificateEntries(
            String domain)
            throws InvalidArgumentException, StoreException {

        // Validate arguments
        Trace.out(
                "Retrieving trusted certificates entries from CREDSTORE [domain:"
                        + domain + "]");
        Map<String, Credentials> credentials = null;
        if (domain == null) {
            String errMsg = "Invalid argument. domain=" + domain;
            throw (new InvalidArgumentException(errMsg));
        }

        CRSCredManagerHelper.initContext();
        Map<String, TrustedCertificateEntry> trustedCertEntries = null;
        try {
            trustedCertEntries = new HashMap<String, TrustedCertificateEntry>();

            // Retrieve all credentials
            credentials = retrieveCredentials(domain,
                    CredentialsType.SHAREDKEY);
            for (Map.Entry<String, Credentials> entry : credentials
                    .entrySet()) {
                // As above, the cast relies on the SHAREDKEY set holding only shared-key
                // credentials.
                trustedCertEntries.put(entry.getKey(),
                        createTrustedCertificateEntry(
                                (SharedKeyCredentials) entry.getValue()));
            }
        } catch (CertificateException | NotExistsException
                | CredentialsException exception) {
            throw (new StoreException(exception.getLocalizedMessage(),
                    exception));
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }
        Trace.out("Trusted certificates entries retrieved ["
                + trustedCertEntries.keySet() + "]");
        return trustedCertEntries;
    }

    /**
     * Return the entry associated with the alias
     * 
     * @param domain
     *            Domain to apply. This will be used in conjunction with the
     *            root domain.
     * @param alias
     *            The alias of the entry
     * @param entryClass
     *            Type of entry to search: {@link java.security.KeyStore.PrivateKeyEntry}
     *            or {@link java.security.KeyStore.TrustedCertificateEntry}.
     *            For any other type null is returned.
     * @return Entry associated with the alias
     * @throws ClientException
     * @throws StoreException
     */
    public <T extends Entry> T getKeyEntryFromCredStore(String domain,
            String alias, Class<T> entryClass)
            throws ClientException, StoreException {
        Entry entry = null;

        // Class.equals matches only the exact entry class; any other Entry class leaves entry
        // null, and null is returned without touching the store.
        if (entryClass.equals(PrivateKeyEntry.class)) {
            entry = importPrivateKeyEntry(domain, alias);
        } else if (entryClass.equals(TrustedCertificateEntry.class)) {
            entry = importTrustedCertificateEntry(domain, alias);
        }
        // The cast is unchecked, but it holds because each branch returns exactly the class that
        // was asked for.
        return (T) entry;
    }

    /**
     * Return the entries stored for the given domain
     * 
     * @param domain
     *            Domain to apply. This will be used in conjunction with the
     *            root domain for the all the collection of entries.
     * @return Map of entries stored for the given domain.
     * @throws ClientException
     * @throws StoreException
     */
    public <T extends Entry> Map<String, T> getKeyEntriesFromCredStore(
            String domain, Class<T> entryClass)
            throws ClientException, StoreException {
        Map<String, T> entries = null;

        // Dispatches on the exact class the same way; any other class returns null instead of a
        // map.
        if (entryClass.equals(PrivateKeyEntry.class)) {
            entries = (Map<String, T>) retrievePrivateKeyEntries(domain);
        } else if (entryClass.equals(TrustedCertificateEntry.class)) {
            entries = (Map<String, T>) retrieveTrustedCertificateEntries(
                    domain);
        }
        return entries;
    }

    /**
     * Lists aliases across every credential set of the domain, so key-pair and shared-key entries
     * are mixed in one list.
     */
    @Override
    public List<String> listEntries(String domain)
            throws InvalidArgumentException, StoreException {

        // Validate arguments
        Map<String, Credentials> credentials = null;
        if (domain == null) {
            String errMsg = "Invalid argument. domain=" + domain;
            throw (new InvalidArgumentException(errMsg));
        }

        CRSCredManagerHelper.initContext();
        try {
            // A null type asks retrieveCredentials for all sets. There is no catch because
            // retrieveCredentials already turns store errors into StoreException, and the finally
            // block still closes the context.
            credentials = retrieveCredentials(domain, null);
        } finally {
            CRSCredManagerHelper.finalizeContext();
        }

        // Taken from map keys, so an alias used by both a key pair and a trusted certificate
        // appears once, in no guaranteed order.
        return new ArrayList<String>(credentials.keySet());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CRSSecurityKeyManger [");
        builder.append("rootDomain=").append(m_rootDomain);
        builder.append("]");

        return builder.toString();
    }

    /**
     * Retrieve all Credentials instances stored in domain For each Credentials
     * instance in CREDSTORE, read alias attribute
     * 
     * @param domain
     * @param credType
     *            Type of credentials to read, or null for all types
     * @return Map of alias, Credentials
     * @throws StoreException
     */
    private Map<String, Credentials> retrieveCredentials(String domain,
            CredentialsType credType)
            throws StoreException {

        // A HashMap keyed by alias, so when two credentials carry the same alias the one visited
        // later replaces the earlier.
        Map<String, Credentials> credentials = new HashMap<String, Credentials>();

        try {
            // The domain path is the root domain, the helper's DOMAIN_SEP and the given domain;
            // every public method addresses the store through this same join.
            CredDomain credDomain = CRSCredManagerHelper
                    .getCredentialsDomain(m_rootDomain + CRSCredManagerHelper.DOMAIN_SEP + domain);
            List<String> subKeys = new ArrayList<String>();
            subKeys.add(ALIAS_KEY);
            Map<String, String> attributes;
            List<CredentialsSet> credSets = new ArrayList<CredentialsSet>();
            // null selects every credential set of the domain (used by listEntries); a given type
            // selects just that type's set.
            if (credType == null) {
                credSets.addAll(credDomain.getAllCredSets());
            } else {
                credSets.add(credDomain.getCredentialsSet(credType));
            }
            for (CredentialsSet credSet : credSets) {
                for (Credentials cred : credSet.getAllCredentials()) {
                    // Retrieve credentials based on alias
                    attributes = cred.getAttributes(subKeys);
                    // The alias attribute becomes the map key that export uses for replacement and
                    // import uses for lookup.
                    credentials.put(attributes.get(ALIAS_KEY), cred);
                }
            }
        } catch (NotExistsException ex) {
            // A missing domain or set goes through the helper's triageException, which decides
            // which exception callers get, while other credential errors are wrapped as
            // StoreException.
            throw (CRSCredManagerHelper.triageException(ex));
        } catch (CredentialsException ex) {
            throw (new StoreException(ex.getLocalizedMessage(), ex));
        }

        return credentials;
    }

    /**
     * Create PrivateKeyEntry instance based on KeyPairCredentials instance (An
     * entry in CREDSTORE).
     * 
     * @param keyPairCredential
     * @return PrivateKeyEntry instance
     * @throws NotExistsException
     * @throws CredentialsException
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     */
    private PrivateKeyEntry createPrivateKeyEntry(
            KeyPairCredentials keyPairCredential) throws NotExistsException,
            CredentialsException, InvalidKeySpecException,
            NoSuchAlgorithmException, CertificateException {

        PrivateKey privateKey = null;
        byte[] decodedPrivateKey = null;

        // Decode private key and generate PrivateKey instance
        decodedPrivateKey = decodeFromString(
                keyPairCredential.getPrivateKey());
        // The stored bytes are PKCS#8, as produced by PrivateKey.getEncoded for the key export
        // stored; a non-RSA encoding makes generatePrivate throw InvalidKeySpecException.
        privateKey = KeyFactory.getInstance(RSA_KEY_ALG)
                .generatePrivate(new PKCS8EncodedKeySpec(decodedPrivateKey));

        // Certificate chain might be have multiple certificate
        String[] sCertificates = (keyPairCredential.getPublicKey())
                .split(CERT_CHAIN_SEPARATOR);
        // The stored string is split on CERT_CHAIN_SEPARATOR, which cannot occur inside Base64
        // because the Base64 alphabet has no underscore. For example, "AAA" + separator + "BBB"
        // yields two certificates, while a single certificate yields a one-element chain.
        List<Certificate> certChain = new ArrayList<Certificate>();
        // Chain order follows storage order, so the first decoded certificate is the one paired
        // with the private key.
        for (String cert : sCertificates) {
            // Decode certificate and generate Certificate instance
            certChain.add(CertificateFactory.getInstance(X509_CERT_TYPE)
                    .generateCertificate(
                            new ByteArrayInputStream(decodeFromString(cert))));
        }

        // The KeyStore.PrivateKeyEntry constructor checks the chain against the key and throws
        // IllegalArgumentException, which is not caught here, when the first certificate's key
        // algorithm differs.
        return new KeyStore.PrivateKeyEntry(privateKey,
                certChain.toArray(new Certificate[certChain.size()]));
    }

    /**
     * Create TrustedCertificateEntry instance based on SharedKeyCredentials
     * instance (An entry in CREDSTORE).
     * 
     * @param sharedKeyCredential
     * @return TrustedCertificateEntry instance
     * @throws NotExistsException
     * @throws CredentialsException
     * @throws CertificateException
     */
    private TrustedCertificateEntry createTrustedCertificateEntry(
            SharedKeyCredentials sharedKeyCredential)
            throws NotExistsException, CredentialsException,
            CertificateException {

        Certificate trustedCert = null;
        byte[] decodedCert = null;
        // Decode certificate and generate Certificate instance
        decodedCert = decodeFromString(sharedKeyCredential.getSharedKey());
        // A fresh X.509 factory decodes the bytes; malformed data throws CertificateException,
        // which callers see as StoreException.
        trustedCert = CertificateFactory.getInstance(X509_CERT_TYPE)
                .generateCertificate(new ByteArrayInputStream(decodedCert));

        return new KeyStore.TrustedCertificateEntry(trustedCert);
    }

    /**
     * Base64 encoding
     * 
     * @param bytes
     * @return The string representation
     */
    private String encodeToString(byte[] bytes) {
        // Standard Base64 alphabet without line breaks, so the stored strings hold no underscore
        // and are safe to join with CERT_CHAIN_SEPARATOR.
        return Base64.getEncoder().encodeToString(bytes);

    }

    /**
     * Base64 decoding
     * 
     * @param data
     *            The key to decode
     * @return array of decoded bytes
     */
    private byte[] decodeFromString(String data) {
        // Uses the same standard decoder as the encoder; input that is not valid Base64 throws
        // IllegalArgumentException, which none of the callers catch.
        return Base64.getDecoder().decode(data);
    }
}
