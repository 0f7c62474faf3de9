/*
 * Thrown by CredentialsCtlImpl.removeCredential when a reserved user name is removed; getUserName
 * returns that name.
 */
package oracle.cluster.jwccred.users;

import oracle.cluster.jwccred.common.ClientException;

public class RequiredUserRemovalFailedException extends ClientException {
  private static final long serialVersionUID = 1L;
  private final String m_userName;

  public RequiredUserRemovalFailedException(String user) {
    m_userName = user;
  }

  public String getUserName() {
    return m_userName;
  }
}
