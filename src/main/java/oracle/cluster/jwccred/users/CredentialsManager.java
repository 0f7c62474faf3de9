package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;
import java.util.Optional;
import java.util.Set;

import oracle.cluster.jwccred.common.StoreException;

/**
 * This abstract class defines the contract/interface of implementation 
 * classes perform management operations (add, remove etc) on users and
 * passwords, and expose the apis to access them.
 */
public abstract class CredentialsManager {
  /**
   * Operation kinds passed to assertOperationPermitted.
   */
  protected enum CredentialsOperation {
    ADD, UPDATE, REMOVE, GET, LIST
  };

 /**
  * Add a user.
  *
  * @param credential PasswordAuthentication object containing a username and a password.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserAlreadyExistsException if user already exists.
  * @exception StoreException if a store operation failed.
  */
  abstract void addCredential(PasswordAuthentication credential)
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
  abstract void updateCredential(PasswordAuthentication credential)
    throws UserNotFoundException, StoreException;

 /**
  * Remove a user.
  *
  * @param user user name
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserNotFoundException if the user does not exist.
  * @exception StoreException if a store operation failed.
  */
  abstract void removeCredential(String user) throws UserNotFoundException, StoreException;

 /**
  * Get a list of all users.
  *
  * @return a list of all users in the credentials store.
  *
  * @exception StoreException if a store operation failed.
  */
  abstract Set<String> getUsers() throws StoreException;

 /**
  * Get a PasswordAuthentication object for the input user.
  * If user does not exist, Optional.empty() should be returned.
  *
  * @param user user name 
  * @return a PasswordAuthentication object for the input user.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception StoreException if a store operation failed.
  */
  abstract Optional<PasswordAuthentication> getAuthenticationOptional(String user) throws StoreException;

 /**
  * Get a PasswordAuthentication object for the input user.
  *
  * @param user user name 
  * @return a PasswordAuthentication object for the input user.
  *
  * @exception IllegalArgumentException if a user name is invalid.
  * @exception UserNotFoundException if the user does not exist.
  * @exception StoreException if a store operation failed.
  */
  PasswordAuthentication getAuthentication(String user) 
                         throws UserNotFoundException, StoreException {
      // Derived from getAuthenticationOptional, so subclasses implement only the Optional form.
      return getAuthenticationOptional(user).orElseThrow( () -> new UserNotFoundException(user) );
  }

 /**
  * Exception out if a credentials operation not permitted
  * 
  * @param operation
  * @throws StoreException
  */
  abstract void assertOperationPermitted(CredentialsOperation operation) throws StoreException;
}
