/*
 * Supplies the Brazilian Portuguese texts for the message keys declared in CskmMsgID, as a
 * ListResourceBundle that ResourceBundle.getBundle picks by its _pt_BR suffix when that locale is
 * requested. getContents hands the static contents array to the ListResourceBundle base class,
 * which builds its lookup table from those key/value pairs when it is first needed; later lookups
 * use that table. Each value is a three-string array of message text, cause text and action text.
 * A key absent here is resolved through the bundle's parent chain, as ResourceBundle does for any
 * missing key.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 *   Localizable messages.
 */

@SuppressWarnings("nls")
public class CskmMsg_pt_BR extends ListResourceBundle implements CskmMsgID
{
  /**
   * Required override of ListResourceBundle, called by the base class when it first needs its
   * lookup table; it stores each row as a map entry keyed by the CskmMsgID constant. A null key or
   * value in any row makes building that table fail with a NullPointerException, and when two rows
   * share a key the later row replaces the earlier one. Because every value is a String array
   * rather than a String, these entries must be read with getObject or getStringArray; getString
   * on one of these keys fails with a ClassCastException.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call, not a copy, so the table the base class builds
    // holds exactly the rows declared below. Example: looking up COMMON_INVALID_OPTION yields the
    // array whose first element is the Portuguese text with a {0} slot; filling that slot
    // MessageFormat-style with an option such as -foo gives "opção de linha de comando inválida
    // -foo". Rows without {0}, such as CRSKEYTOOLCTL_REKEY_SUCCEEDED, take no argument.
    return contents;
  }

  /**
   * Each row pairs a CskmMsgID key with a String[3] ordered message, cause, action, and every row
   * here keeps that order and length, so a new row should too. Only element 0 is translated: in
   * every row except DUMMY the cause and action stay in English with their "*Cause:" and
   * "*Action:" prefixes, long text wrapped by an embedded newline plus indentation. In the usage
   * entry the -printrootcert description is joined with plain spaces, so it prints as one line.
   * The password prompt ends in ": " so typed input starts after a space. DUMMY, the last row,
   * holds placeholder words in all three slots.
   */
  private static final Object[][] contents =
  {
    { COMMON_INVALID_OPTION,
      new String[] { 
        "opção de linha de comando inválida {0}",
        "*Cause: The requested operation was rejected because of the indicated command\n" +
        "         line option was invalid.",
        "*Action: Review the command usage and retry using valid options."
      }
    },
    { COMMON_INVALID_NUMBER_ARGS,
      new String[] { 
        "número de argumentos inválido para a opção de linha de comando {0}",
        "*Cause: The requested operation was rejected because of the number of\n" +
        "         arguments supplied was invalid for the specified command line option.",
        "*Action: Review the command usage and retry using the correct number of\n" +
        "         arguments."
      }
    },
    { COMMON_INVALID_INPUT_ARGS,
      new String[] { 
        "Argumentos de entrada inválidos para a opção de linha de comando {0}",
        "*Cause: The requested operation was rejected because the arguments supplied\n" +
        "         were invalid for the specified command line option.",
        "*Action: Review the command usage and retry using valid arguments."
      }
    },
    { COMMON_UNEXPECTED_ERROR,
      new String[] { 
        "Erro inesperado: {0}",
        "*Cause: The requested command execution failed unexpectedly. The appended\n" +
        "         error from the Java Virtual Machine provides detailed failure\n" +
        "         information.",
        "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
        "         Services."
      }
    },
    { COMMON_CRSD_OFFLINE,
      new String[] { 
        "Falha na solicitação; Cluster Ready Services indisponível.",
        "*Cause: Command execution failed because Cluster Ready Services was not\n" +
        "         running on the local node.",
        "*Action: Start Cluster Ready Services on the local node and retry the\n" +
        "         command."
      }
    },
    { ORAPKI_CREATE_WALLET,
      new String[] { 
        "Falha ao criar a wallet: {0}",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { ORAPKI_OPERATION,
      new String[] { 
        "Falha ao executar a operação na wallet: {0}",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { CRSKEYTOOLCTL_COMMAND_USAGE,
      new String[] { 
        "Uso: crskeytoolctl [<comando>] | -help\n" +
        "\n" +
        "  Os comandos são:\n" +
        "    -printrootcert  Imprime o certificado público raiz do cluster em um" +
        " arquivo no formato de codificação imprimível definido pelo Padrão de" +
        " Codificação de Certificado Internet RFC 1421.\n" +
        "\n" +
        "    -copycacerts : Copia o arquivo cacerts do JRE. Solicita a senha dos" +
        " certificados de CA do JRE.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_SUCCEEDED,
      new String[] { 
        "A ação de rechaveamento de nó foi executada com sucesso.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_FAILED,
      new String[] { 
        "erro durante a execução da ação de rechaveamento de nó",
        "*Cause: A node rekey action failed because of an unexpected error. The\n" +
        "         accompanying error messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED,
      new String[] { 
        "Certificados confiáveis do cluster exportados para o arquivo {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
      new String[] { 
        "erro durante a exportação de certificados confiáveis do cluster para o" +
        " arquivo {0}",
        "*Cause: An attempt to export the cluster trusted certificates failed because\n" +
        "         of an unexpected error. The accompanying error messages provide\n" +
        "         detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED,
      new String[] { 
        "Chave de nó gerada no arquivo {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_FAILED,
      new String[] { 
        "erro durante a geração da chave de nó no arquivo {0}",
        "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
        "         error. The accompanying error messages provide detailed failure\n" +
        "         information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED,
      new String[] { 
        "Certificado público raiz do cluster impresso para o arquivo {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
      new String[] { 
        "erro durante a impressão do certificado público raiz do cluster para o" +
        " arquivo {0}",
        "*Cause: An attempt to print the cluster root public certificate failed\n" +
        "         because of an unexpected error. The accompanying error messages\n" +
        "         provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED,
      new String[] { 
        "Certificado-raiz do cluster gerado com sucesso.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_FAILED,
      new String[] { 
        "erro ao gerar o certificado-raiz do cluster",
        "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
        "         an unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED,
      new String[] { 
        "Certificados de CA do JRE copiados para o arquivo {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_FAILED,
      new String[] { 
        "erro ao copiar os certificados de CA do JRE para o arquivo {0}",
        "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
        "         unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },    
    { CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT,
      new String[] { 
        "Digite a senha do armazenamento confiável dos certificados de CA do JRE: ",
        "*Cause: Output message.",
        "*Action: None."
      }
    },    

    { DUMMY,
      new String[] { 
        "Mensagem fictícia",
        "Causa",
        "Ação"
      }
    }
  };
}
