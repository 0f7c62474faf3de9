/*
 * Thrown when a user name is absent from the store, as in getCredentialByName; getUserName returns
 * that name.
 */
package oracle.cluster.jwccred.users;

import oracle.cluster.jwccred.common.ClientException;

public class UserNotFoundException extends ClientException {
  private static final long serialVersionUID = 1L;
  private final String m_userName;

  public UserNotFoundException(String user) {
    m_userName = user;
  }

  public String getUserName() {
    return m_userName;
  }
}
