package oracle.cluster.credentials;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a member of a credentials set: its member id and its named attributes.
 */
public abstract class Credentials implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int m_memberID;
    private final Map<String, String> m_attributes;

    Credentials(int memberID, Map<String, String> attributes) {
        m_memberID = memberID;
        m_attributes = new HashMap<>(attributes);
    }

    public int getMemberID() {
        return m_memberID;
    }

    /**
     * Returns the attributes of the given names that this member has.
     */
    public Map<String, String> getAttributes(List<String> names) {
        Map<String, String> found = new HashMap<>();
        for (String name : names) {
            if (m_attributes.containsKey(name)) {
                found.put(name, m_attributes.get(name));
            }
        }
        return found;
    }

    public boolean isKeyPairCredential() {
        return this instanceof KeyPairCredentials;
    }

    public boolean isSharedKeyCredential() {
        return this instanceof SharedKeyCredentials;
    }
}
