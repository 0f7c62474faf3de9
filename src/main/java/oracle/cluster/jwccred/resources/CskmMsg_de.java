/*
 * Gives the German (de) variant of the Cskm message catalogue as a ListResourceBundle with the
 * same id keys and the same three-part {text, cause, action} rows as CskmMsg.
 * ResourceBundle.getBundle picks this class for a German locale by the _de suffix on the base
 * name, and any id missing here is looked up in the base CskmMsg bundle through the parent chain.
 * Only the message texts are translated, along with all three parts of the 99999 placeholder row;
 * cause and action texts stay in English.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 * Like the base bundle, this extends ListResourceBundle directly rather than CskmMsg and
 * implements CskmMsgID only to use the id constants by bare name; fallback to CskmMsg still works
 * because getBundle links parent bundles by name, not by class inheritance.
 */
public class CskmMsg_de extends ListResourceBundle implements CskmMsgID
{

  /**
   * Returns this class's own static table; ListResourceBundle builds its lookup from it, so these
   * rows win over the base bundle for the same id, and getStringArray("1000") on the German bundle
   * returns the German text with the English cause and action.
   */
  public Object[][] getContents()
  {
    return CskmMsg_de.s_contents;
  }

  /**
   * Non-ASCII letters are written as Java Unicode escapes, which the compiler turns into
   * characters before parsing, so the source file's encoding does not affect them; upper- and
   * lower-case hex digits in an escape mean the same. A text must keep {0} wherever the base text
   * has it, or a MessageFormat-formatted message would silently omit the argument, such as the
   * file name for id 1105. The placeholder may sit elsewhere in the sentence, as in 1006, where it
   * stands mid-sentence rather than at the end. Java allows a trailing comma in an array
   * initializer, so the extra comma after the 1004 value still leaves that row at two elements.
   * Row order does not matter for lookup, since rows are matched by id.
   */
  private static final Object s_contents[][] =
  {
    // Common messages [1000-1099]
    {COMMON_INVALID_OPTION, new String[]
      {"Ung\u00FCltige Befehlszeilenoption {0}",
      "*Cause: The requested operation was rejected because of the indicated command\n" +
        "         line option was invalid.",
      "*Action: Review the command usage and retry using valid options."}
      },

    // Common messages [1000-1099]
    {COMMON_INVALID_NUMBER_ARGS, new String[]
      {"Ung\u00FCltige Anzahl Argumente f\u00FCr die Befehlszeilenoption {0}",
      "*Cause: The requested operation was rejected because of the number of\n" +
        "         arguments supplied was invalid for the specified command line option.",
      "*Action: Review the command usage and retry using the correct number of\n" +
        "         arguments."}
      },

    // Common messages [1000-1099]
    {COMMON_INVALID_INPUT_ARGS, new String[]
      {"Ung\u00FCltige Eingabeargumente f\u00FCr die Befehlszeilenoption {0}",
      "*Cause: The requested operation was rejected because the arguments supplied\n" +
        "         were invalid for the specified command line option.",
      "*Action: Review the command usage and retry using valid arguments."}
      },

    // Common messages [1000-1099]
    {COMMON_UNEXPECTED_ERROR, new String[]
      {"Unerwarteter Fehler: {0}",
      "*Cause: The requested command execution failed unexpectedly. The appended\n" +
        "         error from the Java Virtual Machine provides detailed failure\n" +
        "         information.",
      "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
        "         Services."}
      },

    // Common messages [1000-1099]
    {COMMON_CRSD_OFFLINE, new String[]
      {"Anforderung nicht erfolgreich; Cluster Ready Services nicht verf\u00FCgbar.",
      "*Cause: Command execution failed because Cluster Ready Services was not\n" +
        "         running on the local node.",
      "*Action: Start Cluster Ready Services on the local node and retry the\n" +
        "         command."},
      },

    // Common messages [1000-1099]
    {ORAPKI_CREATE_WALLET, new String[]
      {"Wallet konnte nicht erstellt werden: {0}",
      "*Cause: An error occurred while performing wallet operation.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."}
      },      
    // Common messages [1000-1099]
    {ORAPKI_OPERATION, new String[]
      {"Vorgang konnte f\u00FCr Wallet {0} nicht ausgef\u00FChrt werden",
      "*Cause: An error occurred while performing wallet operation.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COMMAND_USAGE, new String[]
      {"Verwendung: crskeytoolctl [<command>] | -help\n\n"+
        "  Befehle lauten:\n"+
        "    -printrootcert: Gibt das \u00f6ffentliche Cluster-Root-Zertifikat in eine Datei im druckbaren Codierungsformat aus, das im Internetstandard RFC 1421 zur Zertifikatscodierung definiert ist. \n\n"+
        "    -copycacerts: Kopiert die JRE-cacerts-Datei. Fordert zur Eingabe des JRE-cacerts-Kennworts auf.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_REKEY_SUCCEEDED, new String[]
      {"Erneute Schl\u00fcsselerstellung im Knoten erfolgreich ausgef\u00FChrt.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_REKEY_FAILED, new String[]
      {"Fehler bei der erneuten Schl\u00fcsselerstellung im Knoten",
       "*Cause: A node rekey action failed because of an unexpected error. The\n" +
         "         accompanying error messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages for details, resolve the\n" +
         "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED, new String[]
      {"Vertrauensw\u00fcrdige Clusterzertifikate in Datei {0} exportiert.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED, new String[]
      {"Fehler beim Exportieren vertrauensw\u00fcrdiger Clusterzertifikate in Datei {0}",
       "*Cause: An attempt to export the cluster trusted certificates failed because\n" +
         "         of an unexpected error. The accompanying error messages provide\n" +
         "         detailed failure information.",
       "*Action: Examine the accompanying error messages for details, resolve the\n" +
         "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED, new String[]
      {"Knotenschl\u00fcssel in Datei {0} generiert.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENNODEKEY_FAILED, new String[]
      {"Fehler beim Generieren des Knotenschl\u00fcssels in Datei {0}",
      "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
        "         error. The accompanying error messages provide detailed failure\n" +
        "         information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED, new String[]
      {"\u00d6ffentliches Cluster-Root-Zertifikat in Datei {0} gedruckt.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_PRINTROOTCERT_FAILED, new String[]
      {"Fehler beim Drucken des \u00f6ffentlichen Cluster-Root-Zertifikats in Datei {0}",
      "*Cause: An attempt to print the cluster root public certificate failed\n" +
        "         because of an unexpected error. The accompanying error messages\n" +
        "         provide detailed failure information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED, new String[]
      {"Cluster-Root-Zertifikat wurde erfolgreich generiert.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENROOTKEY_FAILED, new String[]
      {"Fehler beim Generieren des Cluster-Root-Zertifikats",
      "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
        "         an unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED, new String[]
      {"JRE-cacerts in Datei {0} kopiert.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COPYCACERTS_FAILED, new String[]
      {"Fehler beim Kopieren von JRE-cacerts in Datei {0}",
       "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
         "         unexpected error. The accompanying error messages provide detailed\n" +
         "         failure information.",
       "*Action: Examine the accompanying error messages for details, resolve the\n" +
         "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT, new String[]
      {"Kennwort f\u00fcr den JRE-cacerts-Truststore eingeben: ",
       "*Cause: Output message.",
       "*Action: None."}
      },
     // DUMMY MESSAGE
     {DUMMY, new String[]
      {"Dummymeldung",
      "Ursache",
      "Ma\u00dfnahme"}
     }	
  };
}
