package oracle.cluster.credentials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.util.NotExistsException;

/**
 * Stand-in for a credentials set of the cluster credential store: the members of one type in a
 * domain, each with a member id unique in the set. Every change is written back to the domain.
 */
public class CredentialsSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CredDomain m_domain;
    private final CredentialsType m_type;
    private final List<Credentials> m_members = new ArrayList<>();
    private final CredDomain.AccessControl m_acl = new CredDomain.AccessControl();
    private int m_nextMemberID;

    CredentialsSet(CredDomain domain, CredentialsType type) {
        m_domain = domain;
        m_type = type;
    }

    public List<Credentials> getAllCredentials() throws NotExistsException, CredentialsException {
        return new ArrayList<>(m_members);
    }

    public void createUserPassCredentials(String username, String password, Map<String, String> attributes)
            throws CredentialsException {
        add(new UserPassCredentials(m_nextMemberID, attributes, username, password), CredentialsType.USERPASS);
    }

    public void createKeyPairCredentials(String publicKey, String privateKey, Map<String, String> attributes)
            throws CredentialsException {
        add(new KeyPairCredentials(m_nextMemberID, attributes, publicKey, privateKey), CredentialsType.KEYPAIR);
    }

    public void createSharedKeyCredentials(String sharedKey, Map<String, String> attributes)
            throws CredentialsException {
        add(new SharedKeyCredentials(m_nextMemberID, attributes, sharedKey), CredentialsType.SHAREDKEY);
    }

    public void removeCredentials(int memberID) throws CredentialsException, NotExistsException {
        if (!m_members.removeIf(member -> member.getMemberID() == memberID)) {
            throw new NotExistsException("No member " + memberID + " in the " + m_type + " credentials set");
        }
        m_domain.save();
    }

    public void setOwner(String owner) throws CredentialsException {
        m_acl.m_owner = owner;
        m_domain.save();
    }

    public String getOwner() {
        return m_acl.m_owner;
    }

    public void setPGroup(String group) throws CredentialsException {
        m_acl.m_group = group;
        m_domain.save();
    }

    public String getPGroup() {
        return m_acl.m_group;
    }

    public void setPGroupPerms(CredentialsACLPerm... perms) throws CredentialsException {
        m_acl.m_groupPerms = new ArrayList<>(Arrays.asList(perms));
        m_domain.save();
    }

    public List<CredentialsACLPerm> getPGroupPerms() {
        return m_acl.m_groupPerms;
    }

    private void add(Credentials member, CredentialsType type) throws CredentialsException {
        if (type != m_type) {
            throw new CredentialsException("A " + type + " credential cannot be added to a " + m_type + " set");
        }
        m_members.add(member);
        m_nextMemberID++;
        m_domain.save();
    }
}
