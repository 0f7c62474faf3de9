package oracle.cluster.credentials;

import java.util.Map;

import oracle.cluster.util.NotExistsException;

/**
 * Stand-in for a user name and password member of a USERPASS credentials set.
 */
public class UserPassCredentials extends Credentials {

    private static final long serialVersionUID = 1L;

    private final String m_username;
    private final String m_password;

    UserPassCredentials(int memberID, Map<String, String> attributes, String username, String password) {
        super(memberID, attributes);
        m_username = username;
        m_password = password;
    }

    public String getUsername() {
        return m_username;
    }

    public String getPassword() throws NotExistsException, CredentialsException {
        return m_password;
    }
}
