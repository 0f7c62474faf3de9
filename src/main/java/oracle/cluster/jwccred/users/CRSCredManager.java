/*
 * Keeps user names and passwords as user/password credentials in a credentials set, implementing
 * the add, update, remove, list and lookup operations of CredentialsManager. Each operation calls
 * CRSCredManagerHelper.initContext, opens the set through initCredSet, and ends with
 * finalizeContext in a finally block. Users are found by scanning every credential in the set, and
 * store exceptions are converted into StoreException by triageException. Each stored entry carries
 * a last_modified timestamp and a roles attribute: roles is written empty on add and copied over
 * on update.
 */
package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.jwccred.common.CRSCredManagerHelper;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.util.NotExistsException;

public class CRSCredManager extends CredentialsManager
{
  /**
   * Attribute keys stored with every credential entry.
   */
  public final static String LAST_MODIFIED = "last_modified";
  public final static String ROLES         = "roles";

  public final static String JWC_DOMAIN = "JWC"; 
  /**
   * Roles value given to a newly added user.
   */
  private final static String EMPTY = ""; 

  /**
   * Day name, month, day, time to milliseconds, zone and year.
   */
  private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss.SSS z yyyy";

  private final String m_domain;
  private final String m_instance;
  /**
   * True when domain and instance are joined into one path for the store; false when they are
   * passed to the helper separately.
   */
  private final boolean m_isFullPath;

  /**
   * Constructor that uses the default domain "JWC".
   *
   * @param instance
   */
  public CRSCredManager(String instance)
  {
    // Uses the fixed JWC domain, and initCredSet passes domain and instance as two arguments.
    this.m_domain = CRSCredManager.JWC_DOMAIN;
    this.m_instance = instance;
    m_isFullPath = false;
  }

  /**
   * Constructor which allows for setting the domain
   * instead of just using the default.
   *
   * @param domain
   * @param instance
   */
  public CRSCredManager(String domain, String instance)
  {
    // initCredSet joins this domain and the instance with DOMAIN_SEP into one path.
    this.m_domain = domain;
    this.m_instance = instance;
    m_isFullPath = true;
  }

  private static String getTimestamp()
  {
    // A new formatter is built on each call. The cast relies on the default-locale date-time
    // instance being a SimpleDateFormat, and day and month names still follow the default locale.
    SimpleDateFormat simpleDateFormat =
              (SimpleDateFormat)DateFormat.getDateTimeInstance();
    simpleDateFormat.applyPattern(DATE_FORMAT);
    return simpleDateFormat.format(new Date());
  }

  @Override
  void addCredential(final PasswordAuthentication credential)
    throws UserAlreadyExistsException, StoreException
  {
    CredentialsSet credSet = null;
    // Called before the try, so finalizeContext runs only after initContext has returned.
    CRSCredManagerHelper.initContext();

    try{
      credSet = initCredSet();
      final String username = credential.getUserName();
      // User names are matched exactly and case-sensitively against every stored entry before
      // anything is created.
      if(getCredentialByNameOptional(credSet, username).isPresent())
        throw new UserAlreadyExistsException(username);
      Map<String,String> attributes = new HashMap<String,String>();
      attributes.put(LAST_MODIFIED, getTimestamp());
      attributes.put(ROLES, EMPTY);
      // The char[] password is copied into a String because the store takes a String.
      credSet.createUserPassCredentials(username, 
                             new String(credential.getPassword()), attributes);
    }
    catch (CredentialsException ce){
      throw CRSCredManagerHelper.triageException(ce);
    }
    finally { CRSCredManagerHelper.finalizeContext(); }
  }

  /**
   * Scans all credentials in order and returns the first whose user name equals the given one. For
   * example, with entries u1 and u2, asking for u2 returns the second entry, and an empty set
   * gives Optional.empty(). Each entry is cast to UserPassCredentials.
   */
  private Optional<UserPassCredentials> getCredentialByNameOptional(
                                   final CredentialsSet credSet,
                                   final String username)
                               throws StoreException
  {
    try
    {
      List<Credentials> credList = credSet.getAllCredentials();
      for (Credentials cred : credList)
      {
        UserPassCredentials creds = (UserPassCredentials)cred;
        if(username.equals(creds.getUsername()))
          return Optional.of(creds);
      }
      return Optional.empty();
    }
    catch(NotExistsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
    catch (CredentialsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
  }

  /**
   * The same lookup, except that a missing user becomes UserNotFoundException.
   */
  private UserPassCredentials getCredentialByName(
                                   final CredentialsSet credSet,
                                   final String username)
                               throws UserNotFoundException,
                                      StoreException
  {
    return getCredentialByNameOptional(credSet,username)
              .orElseThrow(() -> new UserNotFoundException(username));
  }

  @Override
  void updateCredential(final PasswordAuthentication credential)
    throws UserNotFoundException, StoreException
  {
    CredentialsSet credSet = null;
    CRSCredManagerHelper.initContext();

    try
    {
      credSet = initCredSet();
      final String username = credential.getUserName();
      final UserPassCredentials credentials =
                                 getCredentialByName(credSet, username);
      // Only roles is read from the old entry, so the new entry has just last_modified and roles.
      Map<String,String> attributes =
        credentials.getAttributes(Arrays.asList(new String[]{ROLES}));
      Map<String,String> updateAttributes = new HashMap<String,String>();
      updateAttributes.put(LAST_MODIFIED, getTimestamp());
      updateAttributes.put(ROLES, attributes.get(ROLES));
      final String newPass = new String(credential.getPassword());
  
      /* Remove, then create again with the updated password */
      credSet.removeCredentials(credentials.getMemberID());
      credSet.createUserPassCredentials(username, newPass, updateAttributes);
    }
    catch (NotExistsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
    catch (CredentialsException ce)
    { throw CRSCredManagerHelper.triageException(ce); }
    finally { CRSCredManagerHelper.finalizeContext(); } 
  }

  @Override
  void removeCredential(final String username)
    throws UserNotFoundException, StoreException
  {
    CredentialsSet credSet = null;
    CRSCredManagerHelper.initContext();

    try
    {
      credSet = initCredSet();
      // Throws UserNotFoundException before anything is removed if the name is absent.
      final UserPassCredentials credentials =
                                 getCredentialByName(credSet, username);
      credSet.removeCredentials(credentials.getMemberID());
    }
    catch (CredentialsException ce)
    { throw CRSCredManagerHelper.triageException(ce); }
    catch (NotExistsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
    finally { CRSCredManagerHelper.finalizeContext(); }
  }

  @Override
  Set<String> getUsers() throws StoreException
  {
    CredentialsSet credSet = null;
    CRSCredManagerHelper.initContext();
    // A new HashSet is built on each call, so equal names collapse. CredentialsCtlImpl.getUsers
    // then removes reserved names from this set.
    Set<String> usernames = new HashSet<>();
    try
    {
      credSet = initCredSet();
      List<Credentials> credentialList = credSet.getAllCredentials();
      for (Credentials creds : credentialList)
      {
        final String username = ((UserPassCredentials)creds).getUsername();
        usernames.add(username);
      }
      return usernames;
    }
    catch (NotExistsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
    catch (CredentialsException ce)
    { throw CRSCredManagerHelper.triageException(ce); }
    finally { CRSCredManagerHelper.finalizeContext(); }
  }

  /**
   * A missing user gives Optional.empty() rather than an exception.
   * CredentialsManager.getAuthentication turns that empty result into UserNotFoundException.
   */
  @Override
  Optional<PasswordAuthentication> getAuthenticationOptional(String username)
    throws StoreException
  {
    CredentialsSet credSet = null;
    CRSCredManagerHelper.initContext();

    try
    {
      credSet = initCredSet();
      Optional<UserPassCredentials> credentials = getCredentialByNameOptional(credSet, username);
      if(credentials.isPresent())
      {
        final String password = credentials.get().getPassword();
        return Optional.of(new PasswordAuthentication(username, password.toCharArray()));
      }
      else
        return Optional.empty();
    }
    catch(NotExistsException nee)
    { throw CRSCredManagerHelper.triageException(nee); }
    catch (CredentialsException ce)
    { throw CRSCredManagerHelper.triageException(ce); }
    finally { CRSCredManagerHelper.finalizeContext(); }
  }

  /**
   * Permits every operation; this implementation enforces no restrictions.
   * 
   * @param op - ignored
   */
  @Override
  void assertOperationPermitted(CredentialsOperation op) throws StoreException {} 

  /**
   * For example, with domain JWC and instance x, the one-argument constructor leads to the call
   * with JWC and x as separate arguments. The two-argument constructor leads to a single path of
   * JWC, DOMAIN_SEP and x.
   */
  private CredentialsSet initCredSet() throws StoreException
  { 
    if(!m_isFullPath)
      return CRSCredManagerHelper.initCredentialsSet(
                                  CredentialsType.USERPASS, 
                                  m_domain,
                                  m_instance);

    return CRSCredManagerHelper.initCredentialsSet(
                                  CredentialsType.USERPASS, 
                                  m_domain + CRSCredManagerHelper.DOMAIN_SEP + m_instance);
  }
}
