/*
 * Supplies Italian text for the crskeytoolctl and wallet messages as a
 * java.util.ListResourceBundle, so that ResourceBundle.getBundle chooses it for Italian locales
 * through the _it suffix on the class name. A single static table holds the key/value pairs.
 * ListResourceBundle obtains the table through getContents on its first lookup and then answers
 * from its own map. Each value is an array of three strings (message, cause, action), which
 * callers read with getStringArray or getObject because getString expects a plain String. Lookups
 * of keys missing here continue in the parent bundles that ResourceBundle chains behind this one.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 * The keys come from the constants of CskmMsgID, made available unqualified by implementing it;
 * they need to be Strings, because ListResourceBundle takes the first element of each pair as a
 * String key. The class stays public and has only the implicit public no-argument constructor,
 * since ResourceBundle.getBundle instantiates it reflectively.
 */
public class CskmMsg_it extends ListResourceBundle implements CskmMsgID
{
   /**
    * ListResourceBundle invokes this the first time it needs the contents and copies the pairs
    * into its lookup map. A null key or null value in a row causes a NullPointerException there.
    */
   public Object[][] getContents()
   {
      // Gives out the shared static array directly rather than a copy, so every instance exposes
      // the same rows.
      return contents;
   }

   private static final Object[][] contents =
   {
      /* 1000 */ {
         COMMON_INVALID_OPTION,
         new String[]
         {
            "Opzione {0} della riga di comando non valida",
            "*Cause: The requested operation was rejected because of the indicated command\n" +
            "         line option was invalid.",
            "*Action: Review the command usage and retry using valid options.",
         },
      },

      /* 1001 */ {
         COMMON_INVALID_NUMBER_ARGS,
         new String[]
         {
            "numero di argomenti non valido per l''opzione della riga di comando {0}",
            "*Cause: The requested operation was rejected because of the number of\n" +
            "         arguments supplied was invalid for the specified command line option.",
            "*Action: Review the command usage and retry using the correct number of\n" +
            "         arguments.",
         },
      },

      /* 1002 */ {
         COMMON_INVALID_INPUT_ARGS,
         new String[]
         {
            "argomenti di input non validi per l''opzione della riga di comando {0}",
            "*Cause: The requested operation was rejected because the arguments supplied\n" +
            "         were invalid for the specified command line option.",
            "*Action: Review the command usage and retry using valid arguments.",
         },
      },

      /* 1003 */ {
         COMMON_UNEXPECTED_ERROR,
         new String[]
         {
            "Errore non previsto: {0}",
            "*Cause: The requested command execution failed unexpectedly. The appended\n" +
            "         error from the Java Virtual Machine provides detailed failure\n" +
            "         information.",
            "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
            "         Services.",
         },
      },

      /* 1004 */ {
         COMMON_CRSD_OFFLINE,
         new String[]
         {
            "Richiesta non riuscita. Cluster Ready Services non è disponibile.",
            "*Cause: Command execution failed because Cluster Ready Services was not\n" +
            "         running on the local node.",
            "*Action: Start Cluster Ready Services on the local node and retry the\n" +
            "         command.",
         },
      },

      /* 1005 */ {
         ORAPKI_CREATE_WALLET,
         new String[]
         {
            "Creazione del wallet non riuscita: {0}",
            "*Cause: An error occurred while performing wallet operation.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry, and if the error persists, contact Oracle\n" +
            "         Support Services.",
         },
      },

      /* 1006 */ {
         ORAPKI_OPERATION,
         new String[]
         {
            "Esecuzione dell''operazione sul wallet non riuscita: {0}",
            "*Cause: An error occurred while performing wallet operation.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry, and if the error persists, contact Oracle\n" +
            "         Support Services.",
         },
      },

      /* 1100 */ {
         CRSKEYTOOLCTL_COMMAND_USAGE,
         new String[]
         {
"Uso: crskeytoolctl [<comando>] | -help\n" +
"\n" +
"  I comandi sono i seguenti:\n" +
"    -printrootcert  Visualizza il certificato pubblico root del cluster in un file nel formato di codifica visualizzabile definito dallo standard di codifica dei certificati Internet RFC 1421. \n" +
"\n" +
"    -copycacerts  Copia il file cacerts JRE. Chiede di specificare la password cacerts JRE.",
         "*Cause: Output message.",
         "*Action: None.",
         },
      },

      /* 1101 */ {
         CRSKEYTOOLCTL_REKEY_SUCCEEDED,
         new String[]
         {
            "L'azione di rigenerazione del nodo è riuscita.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1102 */ {
         CRSKEYTOOLCTL_REKEY_FAILED,
         new String[]
         {
            "errore durante l'azione di rigenerazione del nodo.",
            "*Cause: A node rekey action failed because of an unexpected error. The\n" +
            "         accompanying error messages provide detailed failure information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1103 */ {
         CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED,
         new String[]
         {
            "Certificati protetti del cluster esportati sul file {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1104 */ {
         CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
         new String[]
         {
            "errore durante l''esportazione dei certificati protetti del cluster sul file {0}",
            "*Cause: An attempt to export the cluster trusted certificates failed because\n" +
            "         of an unexpected error. The accompanying error messages provide\n" +
            "         detailed failure information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1105 */ {
         CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED,
         new String[]
         {
            "Chiave del nodo generata nel file {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1106 */ {
         CRSKEYTOOLCTL_GENNODEKEY_FAILED,
         new String[]
         {
            "errore durante la generazione della chiave del nodo nel file {0}",
            "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
            "         error. The accompanying error messages provide detailed failure\n" +
            "         information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1107 */ {
         CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED,
         new String[]
         {
            "Certificato pubblico root del cluster visualizzato nel file {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1108 */ {
         CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
         new String[]
         {
            "errore durante la visualizzazione del certificato pubblico root del cluster nel file {0}",
            "*Cause: An attempt to print the cluster root public certificate failed\n" +
            "         because of an unexpected error. The accompanying error messages\n" +
            "         provide detailed failure information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1109 */ {
         CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED,
         new String[]
         {
            "Generazione del certificato radice del cluster riuscita.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1110 */ {
         CRSKEYTOOLCTL_GENROOTKEY_FAILED,
         new String[]
         {
            "errore durante la generazione del certificato radice del cluster",
            "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
            "         an unexpected error. The accompanying error messages provide detailed\n" +
            "         failure information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1111 */ {
         CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED,
         new String[]
         {
            "Certificati CA JRE copiati nel file {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1112 */ {
         CRSKEYTOOLCTL_COPYCACERTS_FAILED,
         new String[]
         {
            "errore durante la copia dei certificati CA JRE nel file {0}",
            "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
            "         unexpected error. The accompanying error messages provide detailed\n" +
            "         failure information.",
            "*Action: Examine the accompanying error messages for details, resolve the\n" +
            "         issues raised and retry the command.",
         },
      },

      /* 1113 */ {
         CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT,
         new String[]
         {
            "Immettere la password del truststore cacerts JRE: ",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 99999 */ {
         DUMMY,
         new String[]
         {
            "Messaggio fittizio",
            "Causa",
            "Azione",
         },
      }
   };
}
