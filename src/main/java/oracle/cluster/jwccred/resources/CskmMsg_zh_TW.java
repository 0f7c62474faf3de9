/*
 * Supplies the Traditional Chinese texts for the message keys declared in CskmMsgID, as a
 * ListResourceBundle that ResourceBundle.getBundle chooses by its _zh_TW suffix for that locale.
 * getContents passes the static contents array to the base class, which builds its lookup table
 * from the key/value pairs on first use. Each value is a three-string array of message, cause and
 * action, and keys not present here are resolved through the bundle's parent chain.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 *   Localizable messages.
 */

@SuppressWarnings("nls")
public class CskmMsg_zh_TW extends ListResourceBundle implements CskmMsgID
{
  /**
   * Override through which ListResourceBundle receives its pairs; the base class stores each row
   * in a map keyed by the CskmMsgID constant. A null key or value in any row makes that step throw
   * a NullPointerException, and when a key appears twice the later row wins. Values are String
   * arrays, so they are read with getObject or getStringArray; getString on these keys throws a
   * ClassCastException.
   */
  public Object[][] getContents()
  {
    // Returns the single static array rather than a copy, so the table holds exactly the rows
    // declared below. Example: ORAPKI_OPERATION maps to an array whose element 0 is "無法對公事包 {0}
    // 執行作業"; the {0} slot sits mid-sentence, and with a wallet path such as /tmp/w substituted
    // MessageFormat-style it reads "無法對公事包 /tmp/w 執行作業", since the slot is matched by index rather
    // than by position in the text.
    return contents;
  }

  /**
   * Each row pairs a CskmMsgID key with a String[3] ordered message, cause, action; all rows here
   * keep that shape. Only element 0 is translated: every row except DUMMY keeps English cause and
   * action text with "*Cause:" and "*Action:" prefixes. Texts here use ASCII punctuation, the
   * password prompt ends in ": " so input follows a space, and in the usage entry the
   * -printrootcert description spans two literals joined by a comma and space, ending with a space
   * before its newline. DUMMY, the final row, holds placeholder words in all three slots.
   */
  private static final Object[][] contents =
  {
    { COMMON_INVALID_OPTION,
      new String[] { 
        "命令行選項 {0} 無效",
        "*Cause: The requested operation was rejected because of the indicated command\n" +
        "         line option was invalid.",
        "*Action: Review the command usage and retry using valid options."
      }
    },
    { COMMON_INVALID_NUMBER_ARGS,
      new String[] { 
        "命令行選項 {0} 的引數數目無效",
        "*Cause: The requested operation was rejected because of the number of\n" +
        "         arguments supplied was invalid for the specified command line option.",
        "*Action: Review the command usage and retry using the correct number of\n" +
        "         arguments."
      }
    },
    { COMMON_INVALID_INPUT_ARGS,
      new String[] { 
        "命令行選項 {0} 的輸入引數無效",
        "*Cause: The requested operation was rejected because the arguments supplied\n" +
        "         were invalid for the specified command line option.",
        "*Action: Review the command usage and retry using valid arguments."
      }
    },
    { COMMON_UNEXPECTED_ERROR,
      new String[] { 
        "非預期的錯誤: {0}",
        "*Cause: The requested command execution failed unexpectedly. The appended\n" +
        "         error from the Java Virtual Machine provides detailed failure\n" +
        "         information.",
        "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
        "         Services."
      }
    },
    { COMMON_CRSD_OFFLINE,
      new String[] { 
        "要求失敗; Cluster Ready Services 無法使用.",
        "*Cause: Command execution failed because Cluster Ready Services was not\n" +
        "         running on the local node.",
        "*Action: Start Cluster Ready Services on the local node and retry the\n" +
        "         command."
      }
    },
    { ORAPKI_CREATE_WALLET,
      new String[] { 
        "無法建立公事包: {0}",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { ORAPKI_OPERATION,
      new String[] { 
        "無法對公事包 {0} 執行作業",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { CRSKEYTOOLCTL_COMMAND_USAGE,
      new String[] { 
        "用法: crskeytoolctl [<command>] | -help\n" +
        "\n" +
        "  命令包括:\n" +
        "    -printrootcert : 以「網際網路 RFC 1421 憑證編碼標準」定義的可列印編碼格式," +
        " 將叢集根公用憑證列印至檔案. \n" +
        "\n" +
        "    -copycacerts : 複製 JRE cacerts 檔案. 會提示輸入 JRE cacerts 密碼.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_SUCCEEDED,
      new String[] { 
        "節點更換金鑰動作順利執行.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_FAILED,
      new String[] { 
        "執行節點更換金鑰動作時發生錯誤",
        "*Cause: A node rekey action failed because of an unexpected error. The\n" +
        "         accompanying error messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED,
      new String[] { 
        "叢集信任憑證已匯出至檔案 {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
      new String[] { 
        "將叢集信任憑證匯出至檔案 {0} 時發生錯誤",
        "*Cause: An attempt to export the cluster trusted certificates failed because\n" +
        "         of an unexpected error. The accompanying error messages provide\n" +
        "         detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED,
      new String[] { 
        "已在檔案 {0} 產生節點金鑰.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_FAILED,
      new String[] { 
        "在檔案 {0} 產生節點金鑰時發生錯誤",
        "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
        "         error. The accompanying error messages provide detailed failure\n" +
        "         information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED,
      new String[] { 
        "叢集根公用憑證已列印至檔案 {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
      new String[] { 
        "將叢集根公用憑證列印至檔案 {0} 時發生錯誤",
        "*Cause: An attempt to print the cluster root public certificate failed\n" +
        "         because of an unexpected error. The accompanying error messages\n" +
        "         provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED,
      new String[] { 
        "已順利產生根憑證.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_FAILED,
      new String[] { 
        "產生叢集根憑證時發生錯誤",
        "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
        "         an unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED,
      new String[] { 
        "JRE cacerts 已複製到檔案 {0}.",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_FAILED,
      new String[] { 
        "將 JRE cacerts 複製到檔案 {0} 時發生錯誤",
        "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
        "         unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },    
    { CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT,
      new String[] { 
        "輸入 JRE cacerts 信任存放區密碼: ",
        "*Cause: Output message.",
        "*Action: None."
      }
    },    
    { DUMMY,
      new String[] { 
        "虛擬訊息",
        "原因",
        "動作"
      }
    }
  };
}
