package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;
import java.util.Set;

import oracle.cluster.jwccred.common.StoreException;

/**
 * Caller-facing credentials API; implementations validate names and passwords before delegating to
 * a CredentialsManager.
 */
public interface CredentialsControl {
  /**
  * Add a user.
  *
  * @param credential PasswordAuthentication object containing a username and a password.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserAlreadyExistsException if user already exists.
  * @exception StoreException if a store operation failed.
  */
  void addCredential(PasswordAuthentication credential)
    throws UserAlreadyExistsException, StoreException;

  /**
  * Update a user & password.
  *
  * @param credential PasswordAuthentication object containing a username and a password.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserNotFoundException if user does not exist.
  * @exception StoreException if a store operation failed.
  */
  void updateCredential(PasswordAuthentication credential)
    throws UserNotFoundException, StoreException;

  /**
  * Checks existence of the user in the credentials store.
  *
  * @param user user name that is used to access the store
  * @return true if the credentials exist, false otherwise.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception StoreException if a store operation failed.
  */
  boolean existsCredentialFor(String user) throws StoreException;

  /**
  * Remove a user.
  *
  * @param user user name that is used to access the store
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserNotFoundException if the user does not exist.
  * @exception RequiredUserRemovalFailedException if the user to be removed is required or reserved.
  * @exception StoreException if a store operation failed.
  */
  void removeCredential(String user) throws UserNotFoundException, RequiredUserRemovalFailedException,
                                            StoreException;

  /**
  * Get a list of all users.
  *
  * @return a list of all users in the credentials store.
  *
  * @exception StoreException if a store operation failed.
  */
  Set<String> getUsers() throws StoreException;

  /**
  * Return a PasswordAuthentication object by looking up the user.
  *
  * @param user user name that is used to access the store
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserNotFoundException if the user does not exist.
  * @exception StoreException if a store operation failed.
  */
  PasswordAuthentication getAuthentication(String user) throws UserNotFoundException, StoreException;

  /**
  * Deprecated; always throws a StoreException.
  */
  default void assertOperationPermitted(CredentialsManager.CredentialsOperation op, boolean mustBeJmx)
                                         throws StoreException {
    // Unconditional throw, so any caller of this default fails unless an implementation overrides
    // it.
    throw new StoreException("assertOperationPermitted has been deprecated");
  }
}
