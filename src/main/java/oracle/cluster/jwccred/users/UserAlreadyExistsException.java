/*
 * Thrown by CRSCredManager.addCredential when the name is already stored; getUserName returns the
 * rejected name.
 */
package oracle.cluster.jwccred.users;

import oracle.cluster.jwccred.common.ClientException;

public class UserAlreadyExistsException extends ClientException {
  private static final long serialVersionUID = 1L;
  private final String m_userName;

  public UserAlreadyExistsException(String user) {
    m_userName = user;
  }

  public String getUserName() {
    return m_userName;
  }
}
