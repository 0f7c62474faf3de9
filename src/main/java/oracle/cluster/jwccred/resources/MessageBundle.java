package oracle.cluster.jwccred.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Allows to get CRSSM messages error codes and localized values. Wraps the property
 * manipulation mechanism by capturing errors and building an error message, if necessary.
 * <p>
 * Messages are exception-free: a placeholder message is returned when a key is missing.
 */
public final class MessageBundle {

    // the following separators are used by the inner framework appending and encoding messages
    private static final String CLASS_SEPARATOR = ".";
    /**
     * Error messages are built as FACILITY + "-" + key + ": " + text, so with the Cskm facility
     * and key "1001" the prefix is "CSKM-1001: ".
     */
    private static final String ERROR_CODE_SEPARATOR = "-";
    private static final String MESSAGE_SEPARATOR = ": ";
    /**
     * Properties filename suffix, based on naming convention
     */
    private static final String MESSAGE_BUNDLE_SUFFIX = "Msg";

    /**
     * Facility name and the package holding its message bundle
     */
    public enum Facility {
        /**
         * CSCRED related
         */
        Cskm("oracle.cluster.jwccred.resources");

        /**
         * Facility's package name
         */
        private final String m_packageName;

        Facility(String packageName) {
            this.m_packageName = packageName;
        }

        /**
         * Gets the Facility package name
         * 
         * @return Facility package name as String
         */
        public String getPackageName() {
            return m_packageName;
        }
    }

    private final Facility m_facility;
    private final ResourceBundle m_resourceBundle;
    private final Locale m_locale;

    /**
     * Builds a MessageBundle
     * 
     * @param facility Facility to build on from the enumerate list
     * @param locale Language
     */
    private MessageBundle(Facility facility, Locale locale) {
        this.m_facility = facility;
        // A null locale falls back to the JVM default, so callers may pass null.
        m_locale = (locale != null) ? locale : Locale.getDefault();

        // The bundle base name is package + "." + facility name + "Msg", e.g.
        // "oracle.cluster.jwccred.resources.CskmMsg"; a missing bundle throws
        // MissingResourceException from this constructor, which the placeholder fallback does not
        // catch.
        m_resourceBundle =
                ResourceBundle.getBundle(m_facility.getPackageName() + CLASS_SEPARATOR + m_facility.name() + MESSAGE_BUNDLE_SUFFIX,
                        m_locale);
    }

    /**
     * Get a new instance of message bundle
     * 
     * @param facility Facility to load
     * @param locale Locale in which values are returned
     * @return a new instance of MessageBundle
     */
    public static MessageBundle getMessageBundle(Facility facility, Locale locale) {
        return new MessageBundle(facility, locale);
    }

    /**
     * Get a new instance of message bundle
     * 
     * @param facility Facility to load
     * @return a new instance of MessageBundle
     */
    public static MessageBundle getMessageBundle(Facility facility) {
        return getMessageBundle(facility, Locale.getDefault());
    }

    /**
     * Format a message
     * 
     * @param msgKey que key in the RessourceBundle
     * @param errorCode code of error prefix message with codeError
     * @return the formatted compliant message
     * @throws MissingResourceException if key not found
     */
    private String extractMessage(String msgKey, boolean errorCode) throws MissingResourceException {
        String errorMessage = null;
        // Each bundle value must be a String array whose first element is the message text; a
        // value of another type makes this cast throw ClassCastException, which is not turned into
        // a placeholder.
        String[] tokens = (String[]) m_resourceBundle.getObject(msgKey);

        // The facility name is upper-cased only for the error-code prefix; the key itself is used
        // as given.
        if (errorCode) {
            errorMessage =
                    m_facility.name().toUpperCase() + ERROR_CODE_SEPARATOR + msgKey + MESSAGE_SEPARATOR + tokens[0];
        } else {
            errorMessage = tokens[0];
        }
        return errorMessage;
    }

    /**
     * Extract message to be returned
     * 
     * @param msgKey que key in the RessourceBundle
     * @param errorCode code of error prefix message with codeError
     * @return the formatted compliant message
     */
    private String getMessage(String msgKey, boolean errorCode) {
        String errorMessage = null;

        try {
            errorMessage = extractMessage(msgKey, errorCode);
        } catch (MissingResourceException mre) {
            // A missing key yields a readable placeholder instead of an exception, so message
            // lookups never fail on an absent key.
            errorMessage =
                    "InstallProblem: missing key " + msgKey + " in facility " + m_facility.name();
        }
        return errorMessage;
    }

    /**
     * Extract message to be returned
     * 
     * @param msgKey que key in the RessourceBundle
     * @param errorCode code of error prefix message with codeError
     * @return the formatted compliant message
     */
    private String getMessage(String msgKey, boolean errorCode, Object... params) {
        String errorMessage = null;

        try {
            errorMessage = extractMessage(msgKey, errorCode);

            // MessageFormat treats single quotes and braces in the bundle text as syntax, so an
            // error-code prefix and text must not contain unbalanced ones; formatting happens
            // after the prefix is added.
            errorMessage = MessageFormat.format(errorMessage, params);

        } catch (MissingResourceException mre) {
            // The placeholder here is not passed through MessageFormat, so the params are dropped
            // when the key is missing.
            errorMessage =
                    "InstallProblem: missing key " + msgKey + " in facility " + m_facility.name();
        }
        return errorMessage;
    }

    /**
     * Extract message to be returned
     * 
     * @param msgKey que key in the RessourceBundle
     * @return the formatted compliant message
     */
    public String getMessage(String msgKey) {
        return getMessage(msgKey, false);
    }

    /**
     * Extract formatted error message to be returned
     * 
     * @param key The key in the ressource file
     * @return the formatted compliant message
     */
    public String getErrorMessage(String key) {
        return getMessage(key, true);
    }

    /**
     * Extract message to be returned
     * 
     * @param key The key in the ressource file
     * @return the formatted compliant message
     */
    public String getMessage(String key, Object... params) {
        // With no extra arguments the call binds to getMessage(String), which skips MessageFormat,
        // so literal braces in the text survive only on that path.
        return getMessage(key, false, params);
    }

    /**
     * Extract formatted error message to be returned
     * 
     * @param key The key in the ressource file
     * @return the formatted compliant message
     */
    public String getErrorMessage(String key, Object... params) {
        return getMessage(key, true, params);
    }

}
