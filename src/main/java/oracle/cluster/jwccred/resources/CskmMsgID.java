/*
 * Declares the Cskm facility name and the message ids, as numeric strings, that key the rows of
 * the CskmMsg resource bundles; the common block starts at 1000, the crskeytoolctl block at 1100,
 * and 99999 is kept as a placeholder id.
 */
package oracle.cluster.jwccred.resources;

/**
 * Interface constants are inherited by implementing classes, which is how the bundle classes refer
 * to these ids without qualification.
 */
public interface CskmMsgID
{
  public static final String                   facility                               = "Cskm";
  
  // Common message ids
  public static final String                   COMMON_INVALID_OPTION                  = "1000";
  public static final String                   COMMON_INVALID_NUMBER_ARGS             = "1001";
  public static final String                   COMMON_INVALID_INPUT_ARGS              = "1002";
  public static final String                   COMMON_UNEXPECTED_ERROR                = "1003";
  public static final String                   COMMON_CRSD_OFFLINE                    = "1004";
  public static final String                   ORAPKI_CREATE_WALLET                   = "1005";
  public static final String                   ORAPKI_OPERATION                       = "1006";
  // crskeytoolctl message ids
  public static final String            CRSKEYTOOLCTL_COMMAND_USAGE               = "1100";
  /**
   * From here success and failure ids alternate in pairs: each odd id from 1101 to 1111 is a
   * success message and the even id after it is the matching failure.
   */
  public static final String            CRSKEYTOOLCTL_REKEY_SUCCEEDED             = "1101";
  public static final String            CRSKEYTOOLCTL_REKEY_FAILED                = "1102";
  public static final String            CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED  = "1103";
  public static final String            CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED     = "1104";
  public static final String            CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED        = "1105";
  public static final String            CRSKEYTOOLCTL_GENNODEKEY_FAILED           = "1106";
  public static final String            CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED     = "1107";
  public static final String            CRSKEYTOOLCTL_PRINTROOTCERT_FAILED        = "1108";
  public static final String            CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED        = "1109";
  public static final String            CRSKEYTOOLCTL_GENROOTKEY_FAILED           = "1110";
  public static final String            CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED       = "1111";
  public static final String            CRSKEYTOOLCTL_COPYCACERTS_FAILED          = "1112";
  /**
   * The bundles' text for 1113 is a prompt ending in a space, shown before a password is read.
   */
  public static final String                   CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT     = "1113";
  // DUMMY MESSAGE
  public static final String                   DUMMY                                       = "99999";
}
