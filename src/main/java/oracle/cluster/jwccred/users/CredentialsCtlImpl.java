/*
 * Checks arguments and reserved names, then passes each call to a CredentialsManager. A user name
 * that is null or empty, or a password that is null or empty, raises IllegalArgumentException.
 * Names given at construction cannot be removed and are left out of getUsers, but add, update,
 * lookup and existence checks still reach them.
 */
package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.cluster.jwccred.common.StoreException;

public class CredentialsCtlImpl implements CredentialsControl {
  private final CredentialsManager m_credMgr;
  /**
   * Names that removeCredential refuses and that getUsers leaves out.
   */
  private final Set<String> m_reservedUsers;

  /**
  * Constructor.
  *
  * @param credMgr a CredentialsManager implementation
  * @param reservedUserNames Names of the reserved users that cannot be removed
  * @exception IllegalArgumentException if credMgr is null
  */
  public CredentialsCtlImpl(CredentialsManager credMgr, String... reservedUserNames)
                            throws IllegalArgumentException {
    if (credMgr == null)
      throw new IllegalArgumentException();
    m_credMgr = credMgr;
    // Duplicate names collapse, and passing no names leaves nothing reserved.
    m_reservedUsers = new HashSet<>(Arrays.asList(reservedUserNames));
  }

  private void validateCredential(PasswordAuthentication credential)
  throws IllegalArgumentException {
    if (credential == null)
      throw new IllegalArgumentException();
    String userName = credential.getUserName();
    validateUserName(userName);

    char[] pass = credential.getPassword();
    // An empty array such as new char[0] is rejected the same as null.
    if (pass == null || pass.length == 0)
      throw new IllegalArgumentException();
  }

  private void validateUserName(String userName) throws IllegalArgumentException {
    if (userName == null || userName.isEmpty())
      throw new IllegalArgumentException();
  }

  @Override
  public void addCredential(PasswordAuthentication credential)
                            throws UserAlreadyExistsException, StoreException {
    validateCredential(credential);
    m_credMgr.addCredential(credential);
  }

  @Override
  public void updateCredential(PasswordAuthentication credential)
                               throws UserNotFoundException, StoreException{
    validateCredential(credential);
    m_credMgr.updateCredential(credential);
  }

  @Override
  public boolean existsCredentialFor(String user) throws StoreException {
    validateUserName(user);
    // check if user exists in credMgr
    return m_credMgr.getAuthenticationOptional(user).isPresent();
  }

  @Override
  public void removeCredential(String user) throws UserNotFoundException,
                                                   RequiredUserRemovalFailedException,
                                                   StoreException {
    validateUserName(user);

    // if this is the reserved user, throw
    if (m_reservedUsers.contains(user))
      throw new RequiredUserRemovalFailedException(user);

    // remove user in credMgr
    m_credMgr.removeCredential(user);
  }

  @Override
  public Set<String> getUsers() throws StoreException {
    Set<String> users = m_credMgr.getUsers();
    // A null or empty result is returned unchanged.
    if ((users == null) || users.isEmpty())
      return users;

    // Removes reserved names in place from the set the manager returned, so that set must be
    // modifiable. CRSCredManager returns a new HashSet on each call.
    users.removeAll(m_reservedUsers);
    return users;
  }

  @Override
  public PasswordAuthentication getAuthentication(String user)
         throws UserNotFoundException, StoreException {
    validateUserName(user);
    // The manager's getAuthentication throws UserNotFoundException when its Optional lookup comes
    // back empty.
    return m_credMgr.getAuthentication(user);
  }
}
