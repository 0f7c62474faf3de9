package oracle.cluster.credentials;

import java.util.Map;

/**
 * Stand-in for a shared key member of a SHAREDKEY credentials set.
 */
public class SharedKeyCredentials extends Credentials {

    private static final long serialVersionUID = 1L;

    private final String m_sharedKey;

    SharedKeyCredentials(int memberID, Map<String, String> attributes, String sharedKey) {
        super(memberID, attributes);
        m_sharedKey = sharedKey;
    }

    public String getSharedKey() {
        return m_sharedKey;
    }
}
