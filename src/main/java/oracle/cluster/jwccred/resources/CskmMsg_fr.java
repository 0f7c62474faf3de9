/*
 * Supplies French text for the crskeytoolctl and wallet messages as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects for French locales through
 * the _fr suffix in the class name. All text sits in one static table of key/value pairs.
 * ListResourceBundle pulls the table through getContents when first asked for a key and serves
 * later requests from the map it builds. Each value is a String[] of message, cause and action, so
 * it is read with getStringArray or getObject, not getString. A key that is not found here is
 * resolved by the parent bundles in the ResourceBundle chain.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 * The table names its keys by the constants inherited from CskmMsgID; these must be Strings, since
 * ListResourceBundle casts the first element of each pair to String. ResourceBundle.getBundle
 * creates the class by reflection, which relies on it being public with the implicit public
 * no-argument constructor.
 */
public class CskmMsg_fr extends ListResourceBundle implements CskmMsgID
{
   /**
    * Called by ListResourceBundle once per bundle instance to fill its lookup map. A null key or
    * value in any row raises NullPointerException at that point.
    */
   public Object[][] getContents()
   {
      // Returns the static array itself rather than a copy, so all instances share the same rows.
      return contents;
   }

   private static final Object[][] contents =
   {
      /* 1000 */ {
         COMMON_INVALID_OPTION,
         new String[]
         {
            "option de ligne de commande non valide {0}",
            "*Cause: The requested operation was rejected because of the indicated command\n" +
            "         line option was invalid.",
            "*Action: Review the command usage and retry using valid options.",
         },
      },

      /* 1001 */ {
         COMMON_INVALID_NUMBER_ARGS,
         new String[]
         {
            "nombre d''arguments non valide pour l''option de ligne de commande {0}",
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
            "arguments d''entrée non valides pour l''option de ligne de commande {0}",
            "*Cause: The requested operation was rejected because the arguments supplied\n" +
            "         were invalid for the specified command line option.",
            "*Action: Review the command usage and retry using valid arguments.",
         },
      },

      /* 1003 */ {
         COMMON_UNEXPECTED_ERROR,
         new String[]
         {
            "Erreur inattendue : {0}",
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
            "Echec de la demande ; Cluster Ready Services n'est pas disponible.",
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
            "Echec de la création du portefeuille : {0}",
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
            "Echec de l''opération sur le portefeuille : {0}",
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
"Syntaxe : crskeytoolctl [<command>] | -help\n" +
"\n" +
"  Les commandes sont les suivantes :\n" +
"    -printrootcert : imprime le certificat public racine de cluster dans un fichier dans le format d'encodage imprimable défini par la norme d'encodage de certificat Internet RFC 1421. \n" +
"\n" +
"    -copycacerts : copie le fichier de certificats CA JRE. Invite l'utilisateur à saisir le mot de passe de certificats CA JRE.",
         "*Cause: Output message.",
         "*Action: None.",
         },
      },

      /* 1101 */ {
         CRSKEYTOOLCTL_REKEY_SUCCEEDED,
         new String[]
         {
            "Action de recréation de clé de noeud exécutée.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1102 */ {
         CRSKEYTOOLCTL_REKEY_FAILED,
         new String[]
         {
            "erreur lors de l'exécution de l'action de recréation de clé de noeud",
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
            "Certificats sécurisés de cluster exportés vers le fichier {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1104 */ {
         CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
         new String[]
         {
            "erreur lors de l''export des certificats sécurisés de cluster vers le fichier {0}",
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
            "Clé de noeud générée dans le fichier {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1106 */ {
         CRSKEYTOOLCTL_GENNODEKEY_FAILED,
         new String[]
         {
            "erreur lors de la génération de la clé de noeud dans le fichier {0}",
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
            "Certificat public racine de cluster imprimé vers le fichier {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1108 */ {
         CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
         new String[]
         {
            "erreur lors de l''impression du certificat public racine de cluster vers le fichier {0}",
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
            "Certificat racine de cluster généré.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1110 */ {
         CRSKEYTOOLCTL_GENROOTKEY_FAILED,
         new String[]
         {
            "erreur lors de la génération du certificat racine de cluster",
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
            "Certificats CA JRE copiés vers le fichier {0}.",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 1112 */ {
         CRSKEYTOOLCTL_COPYCACERTS_FAILED,
         new String[]
         {
            "erreur lors de la copie des certificats CA JRE vers le fichier {0}",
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
            "Entrez le mot de passe du truststore des certificats CA JRE : ",
            "*Cause: Output message.",
            "*Action: None.",
         },
      },

      /* 99999 */ {
         DUMMY,
         new String[]
         {
            "Message dummy",
            "Cause",
            "Action",
         },
      }
   };
}
