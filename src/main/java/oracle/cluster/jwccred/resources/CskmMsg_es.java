/*
 * Supplies Spanish text for the crskeytoolctl and wallet messages as a
 * java.util.ListResourceBundle, so ResourceBundle.getBundle picks it for Spanish locales through
 * the _es suffix on the class name. The one static table holds key/value pairs. ListResourceBundle
 * reads the table through getContents on its first lookup and answers later lookups from its own
 * map. Each value is a three-string array of message, cause and action, so callers must fetch it
 * with getStringArray or getObject; getString would fail with a ClassCastException. Keys absent
 * here are looked up in the parent bundles of the chain that ResourceBundle builds.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 * Implementing CskmMsgID lets the table name its keys by that interface's constants without
 * qualifying them. Those constants have to be Strings, because ListResourceBundle treats the first
 * element of each pair as a String key. The class is public and has only the implicit public
 * no-argument constructor, which ResourceBundle.getBundle needs in order to create it by
 * reflection. Renaming the class or dropping the _es suffix would stop it from being found for
 * Spanish locales.
 */
public class CskmMsg_es extends ListResourceBundle implements CskmMsgID
{
   /**
    * ListResourceBundle calls this when it first needs a value and copies the pairs into its
    * lookup map. A null key or null value in the table makes that step throw NullPointerException,
    * so each row needs both parts set.
    */
   public Object[][] getContents()
   {
      // Hands back the shared static array itself rather than a copy, so every instance of this
      // bundle reports the same rows.
      return contents;
   }

   private static final Object[][] contents =
   {
      /* 1000 */ {
         COMMON_INVALID_OPTION,
         new String[]
         {
            "opción de línea de comandos no válida {0}",
            "*Cause: The requested operation was rejected because of the indicated command\n" +
            "         line option was invalid.",
            "*Action: Review the command usage and retry using valid options.",
         },
      },

      /* 1001 */ {
         COMMON_INVALID_NUMBER_ARGS,
         new String[]
         {
            "número de argumentos no válido para la opción de la línea de comandos {0}",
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
            "argumentos de entrada no válidos para la opción de la línea de comandos {0}",
            "*Cause: The requested operation was rejected because the arguments supplied\n" +
            "         were invalid for the specified command line option.",
            "*Action: Review the command usage and retry using valid arguments.",
         },
      },

      /* 1003 */ {
         COMMON_UNEXPECTED_ERROR,
         new String[]
         {
            "Error inesperado: {0}",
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
            "Fallo de solicitud; Cluster Ready Services no disponible.",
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
            "Fallo al crear la cartera: {0}",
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
            "Fallo al realizar la operación en la cartera: {0}",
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
"Sintaxis: crskeytoolctl [<comando>] | -help\n" +
"\n" +
"  Los comandos son:\n" +
"    -printrootcert : Imprime el certificado público de la raíz de cluster en un archivo con el formato de codificación imprimible definido por el estándar de codificación de certificados RFC 1421 de Internet. \n" +
"\n" +
"    -copycacerts : Copia el archivo cacerts de JRE. Solicita la contraseña de cacerts de JRE.",
         "*Cause: Output message.",
         "*Action: None.",
         },
      },

      /* 1101 */ {
         CRSKEYTOOLCTL_REKEY_SUCCEEDED,
         new String[]
         {
            "La acción de nueva generación de nodo se ha ejecutado correctamente.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1102 */ {
         CRSKEYTOOLCTL_REKEY_FAILED,
         new String[]
         {
            "error al realizar la acción de nueva generación de nodo",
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
            "Certificados de confianza de cluster exportados al archivo {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1104 */ {
         CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
         new String[]
         {
            "error al exportar certificados de confianza del cluster al archivo {0}",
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
            "Clave de nodo generada en el archivo {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1106 */ {
         CRSKEYTOOLCTL_GENNODEKEY_FAILED,
         new String[]
         {
            "error al generar la clave de nodo en el archivo {0}",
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
            "Certificado público de la raíz de cluster impreso en el archivo {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1108 */ {
         CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
         new String[]
         {
            "error al imprimir el certificado público de la raíz de cluster en el archivo {0}",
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
            "El certificado raíz de cluster se ha generado correctamente.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1110 */ {
         CRSKEYTOOLCTL_GENROOTKEY_FAILED,
         new String[]
         {
            "error al generar el certificado raíz del cluster",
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
            "Cacerts de JRE copiados al archivo {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1112 */ {
         CRSKEYTOOLCTL_COPYCACERTS_FAILED,
         new String[]
         {
            "error al copiar los carcerts de JRE al archivo {0}",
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
            "Introducir contraseña de almacén de confianza de cacerts de JRE: ",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 99999 */ {
         DUMMY,
         new String[]
         {
            "Mensaje ficticio",
            "Causa",
            "Acción",
         },
      }
   };
}
