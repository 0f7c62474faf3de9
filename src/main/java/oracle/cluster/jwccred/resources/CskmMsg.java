/*
 * Supplies the default message catalogue for the Cskm facility as a java.util.ListResourceBundle.
 * Each row pairs a numeric string id from CskmMsgID with a three-string array holding the message
 * text, its *Cause text and its *Action text. ResourceBundle.getBundle with this class's name
 * returns it for locales that have no closer match. It is also the parent that locale variants
 * such as CskmMsg_de fall back to for any id they lack. Ids are grouped by range: 1000-1099 for
 * common errors, 1100-1199 for crskeytoolctl output, plus a placeholder row under 99999.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 * Implementing CskmMsgID lets the table below use the id constants by their bare names; those
 * constants are compile-time strings, so every key is fixed when this class is compiled.
 */
public class CskmMsg extends ListResourceBundle implements CskmMsgID
{

  /**
   * ListResourceBundle calls this to build its key lookup, then serves getObject and
   * getStringArray from that lookup; the same static array is returned on every call. Because each
   * value is a String[], a caller wanting the three parts of id 1000 uses getStringArray("1000");
   * getString("1000") would throw ClassCastException since the value is not a String.
   */
  public Object[][] getContents()
  {
    return CskmMsg.s_contents;
  }

  private static final Object s_contents[][] =
  {
    // Common messages [1000-1099]
    {COMMON_INVALID_OPTION, new String[]
      {"invalid command line option {0}",
      "*Cause: The requested operation was rejected because of the indicated command\n" +
        "         line option was invalid.",
      "*Action: Review the command usage and retry using valid options."}
      },

    // Common messages [1000-1099]
    {COMMON_INVALID_NUMBER_ARGS, new String[]
      {"invalid number of arguments for the command line option {0}",
      "*Cause: The requested operation was rejected because of the number of\n" +
        "         arguments supplied was invalid for the specified command line option.",
      "*Action: Review the command usage and retry using the correct number of\n" +
        "         arguments."}
      },

    // Common messages [1000-1099]
    {COMMON_INVALID_INPUT_ARGS, new String[]
      {"invalid input arguments for the command line option {0}",
      "*Cause: The requested operation was rejected because the arguments supplied\n" +
        "         were invalid for the specified command line option.",
      "*Action: Review the command usage and retry using valid arguments."}
      },

    // Common messages [1000-1099]
    {COMMON_UNEXPECTED_ERROR, new String[]
      {"Unexpected error: {0}",
      "*Cause: The requested command execution failed unexpectedly. The appended\n" +
        "         error from the Java Virtual Machine provides detailed failure\n" +
        "         information.",
      "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
        "         Services."}
      },

    // Common messages [1000-1099]
    {COMMON_CRSD_OFFLINE, new String[]
      {"Request failed; Cluster Ready Services not available.",
      "*Cause: Command execution failed because Cluster Ready Services was not\n" +
        "         running on the local node.",
      "*Action: Start Cluster Ready Services on the local node and retry the\n" +
        "         command."}
      },

    // Common messages [1000-1099]
    {ORAPKI_CREATE_WALLET, new String[]
      {"Failed to create wallet: {0}",
      "*Cause: An error occurred while performing wallet operation.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."}
      },         

    // Common messages [1000-1099]
    {ORAPKI_OPERATION, new String[]
      {"Failed to perform operation on wallet: {0}",
      "*Cause: An error occurred while performing wallet operation.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."}
      },
    
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COMMAND_USAGE, new String[]
      {"Usage: crskeytoolctl [<command>] | -help\n\n"+
        "  Commands are:\n"+
        "    -printrootcert : Prints the cluster root public certificate to a file in the printable encoding format defined by the Internet RFC 1421 Certificate Encoding Standard. \n\n"+
       "    -copycacerts : Copies the JRE cacerts file. Prompts for the JRE cacerts password.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_REKEY_SUCCEEDED, new String[]
      {"Node rekey action ran successfully.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_REKEY_FAILED, new String[]
      {"error while performing node rekey action",
      "*Cause: A node rekey action failed because of an unexpected error. The\n" + 
        "         accompanying error messages provide detailed failure information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED, new String[]
      {"Cluster trusted certificates exported to file {0}.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED, new String[]
      {"error while exporting cluster trusted certificates to file {0}",
       "*Cause: An attempt to export the cluster trusted certificates failed because\n" + 
         "         of an unexpected error. The accompanying error messages provide\n" +
         "         detailed failure information.",
       "*Action: Examine the accompanying error messages for details, resolve the\n" +
         "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED, new String[]
      {"Node key generated in file {0}.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENNODEKEY_FAILED, new String[]
      {"error while generating node key in file {0}",
      "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
        "         error. The accompanying error messages provide detailed failure\n" +
        "         information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED, new String[]
      {"Cluster root public certificate printed to file {0}.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_PRINTROOTCERT_FAILED, new String[]
      {"error while printing cluster root public certificate to file {0}",
      "*Cause: An attempt to print the cluster root public certificate failed\n" +
        "         because of an unexpected error. The accompanying error messages\n" +
        "         provide detailed failure information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED, new String[]
      {"Cluster root certificate generated successfully.",
      "*Cause: Output message.",
      "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_GENROOTKEY_FAILED, new String[]
      {"error while generating cluster root certificate",
      "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
        "         an unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
      "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED, new String[]
      {"JRE cacerts copied to file {0}.",
       "*Cause: Output message.",
       "*Action: None."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_COPYCACERTS_FAILED, new String[]
      {"error while copying the JRE cacerts to file {0}",
       "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
         "         unexpected error. The accompanying error messages provide detailed\n" +
         "         failure information.",
       "*Action: Examine the accompanying error messages for details, resolve the\n" +
         "         issues raised and retry the command."}
      },
    // crskeytoolctl messages [1100-1199]
    {CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT, new String[]
      {"Enter JRE cacerts truststore password: ",
      "*Cause: Output message.",
      "*Action: None."}
      },     
    // DUMMY MESSAGE
    {DUMMY, new String[]
      {"Dummy message",
      "Cause",
      "Action"}
      }
  };
}
