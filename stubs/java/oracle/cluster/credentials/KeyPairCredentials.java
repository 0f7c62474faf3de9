package oracle.cluster.credentials;

import java.util.Map;

/**
 * Stand-in for a public and private key member of a KEYPAIR credentials set.
 */
public class KeyPairCredentials extends Credentials {

    private static final long serialVersionUID = 1L;

    private final String m_publicKey;
    private final String m_privateKey;

    KeyPairCredentials(int memberID, Map<String, String> attributes, String publicKey, String privateKey) {
        super(memberID, attributes);
        m_publicKey = publicKey;
        m_privateKey = privateKey;
    }

    public String getPublicKey() {
        return m_publicKey;
    }

    public String getPrivateKey() {
        return m_privateKey;
    }
}
