/*
 * Looks up Cskm messages by key in English and German, and formats an argument into an error
 * message with its CSKM- prefix. For a missing key it expects an InstallProblem text naming the
 * key and the facility.
 */
package oracle.cluster.jwccred.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class MessageBundleTest {

    @Test
    void messagesAreLookedUpFormattedAndTranslated() {
        MessageBundle english = MessageBundle.getMessageBundle(MessageBundle.Facility.Cskm, Locale.ENGLISH);
        assertEquals("Cluster root certificate generated successfully.", english.getMessage("1109"));
        assertEquals("CSKM-1000: invalid command line option -x", english.getErrorMessage("1000", "-x"));
        assertEquals("CSKM-1000: Ung\u00FCltige Befehlszeilenoption -x",
                MessageBundle.getMessageBundle(MessageBundle.Facility.Cskm, Locale.GERMAN).getErrorMessage("1000", "-x"));
        assertEquals("InstallProblem: missing key 4242 in facility Cskm", english.getMessage("4242"));
    }
}
