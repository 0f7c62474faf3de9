/*
 * Supplies the Simplified Chinese texts for the message keys declared in CskmMsgID, as a
 * ListResourceBundle that ResourceBundle.getBundle picks by its _zh_CN suffix for that locale.
 * getContents gives the static contents array to the base class, which turns each key/value pair
 * into its lookup table the first time a lookup needs it. Each value is a three-string array of
 * message, cause and action, and a key not listed here is resolved through the bundle's parent
 * chain.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

/**
 *   Localizable messages.
 */

@SuppressWarnings("nls")
public class CskmMsg_zh_CN extends ListResourceBundle implements CskmMsgID
{
  /**
   * Override that ListResourceBundle calls to obtain its key/value pairs; the base class copies
   * them into a map keyed by the CskmMsgID constants. Every key and value must be non-null or
   * building the map throws a NullPointerException, and a repeated key leaves only the later row's
   * value. Since each value is a String array, callers read these entries with getObject or
   * getStringArray; getString on them throws a ClassCastException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself on each call, so the lookup table reflects exactly
    // the rows below. Example: a lookup of COMMON_INVALID_NUMBER_ARGS returns an array whose
    // element 0 is "命令行选项 {0} 的参数数目无效"; with -copycacerts placed in the {0} slot
    // MessageFormat-style it reads "命令行选项 -copycacerts 的参数数目无效".
    return contents;
  }

  /**
   * Rows pair a CskmMsgID key with a String[3] in the order message, cause, action, and every row
   * keeps that shape, so additions should follow it. Only element 0 is in Chinese; in every row
   * except DUMMY the cause and action remain English with "*Cause:" and "*Action:" prefixes.
   * Several texts use the full-width colon "：", and the password prompt ends with one and no
   * trailing space. In the usage entry each command description is a single line ended by an
   * explicit newline. DUMMY, the final row, carries placeholder words in all three slots.
   */
  private static final Object[][] contents =
  {
    { COMMON_INVALID_OPTION,
      new String[] { 
        "命令行选项 {0} 无效",
        "*Cause: The requested operation was rejected because of the indicated command\n" +
        "         line option was invalid.",
        "*Action: Review the command usage and retry using valid options."
      }
    },
    { COMMON_INVALID_NUMBER_ARGS,
      new String[] { 
        "命令行选项 {0} 的参数数目无效",
        "*Cause: The requested operation was rejected because of the number of\n" +
        "         arguments supplied was invalid for the specified command line option.",
        "*Action: Review the command usage and retry using the correct number of\n" +
        "         arguments."
      }
    },
    { COMMON_INVALID_INPUT_ARGS,
      new String[] { 
        "命令行选项 {0} 的输入参数无效",
        "*Cause: The requested operation was rejected because the arguments supplied\n" +
        "         were invalid for the specified command line option.",
        "*Action: Review the command usage and retry using valid arguments."
      }
    },
    { COMMON_UNEXPECTED_ERROR,
      new String[] { 
        "意外错误: {0}",
        "*Cause: The requested command execution failed unexpectedly. The appended\n" +
        "         error from the Java Virtual Machine provides detailed failure\n" +
        "         information.",
        "*Action: Retry the command, and if the error persists, contact Oracle Support\n" +
        "         Services."
      }
    },
    { COMMON_CRSD_OFFLINE,
      new String[] { 
        "请求失败; 集群就绪服务不可用。",
        "*Cause: Command execution failed because Cluster Ready Services was not\n" +
        "         running on the local node.",
        "*Action: Start Cluster Ready Services on the local node and retry the\n" +
        "         command."
      }
    },
    { ORAPKI_CREATE_WALLET,
      new String[] { 
        "无法创建 Wallet：{0}",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { ORAPKI_OPERATION,
      new String[] { 
        "无法在 Wallet 上执行操作：{0}",
        "*Cause: An error occurred while performing wallet operation.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry, and if the error persists, contact Oracle\n" +
        "         Support Services."
      }
    },    
    { CRSKEYTOOLCTL_COMMAND_USAGE,
      new String[] { 
        "用法：crskeytoolctl [<command>] | -help\n" +
        "\n" +
        "  命令为：\n" +
        "    -printrootcert：以 Internet RFC 1421 证书编码标准定义的可打印编码格式，将集群根公共证书输出到一个文件。\n" +
        "\n" +
        "    -copycacerts：复制 JRE cacerts 文件。提示输入 JRE cacerts 口令。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_SUCCEEDED,
      new String[] { 
        "节点重新生成密钥操作已成功运行。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_REKEY_FAILED,
      new String[] { 
        "执行节点重新生成密钥操作时出错",
        "*Cause: A node rekey action failed because of an unexpected error. The\n" +
        "         accompanying error messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED,
      new String[] { 
        "集群信任证书已导出到文件 {0}。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED,
      new String[] { 
        "将集群信任证书导出到文件 {0} 时出错",
        "*Cause: An attempt to export the cluster trusted certificates failed because\n" +
        "         of an unexpected error. The accompanying error messages provide\n" +
        "         detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED,
      new String[] { 
        "文件 {0} 中生成的节点密钥。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENNODEKEY_FAILED,
      new String[] { 
        "在文件 {0} 中生成节点密钥时出错",
        "*Cause: An attempt to generate the node key failed because of an unexpected\n" +
        "         error. The accompanying error messages provide detailed failure\n" +
        "         information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED,
      new String[] { 
        "集群根公共证书已打印到文件 {0}。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_PRINTROOTCERT_FAILED,
      new String[] { 
        "将集群根公共证书打印到文件 {0} 时出错",
        "*Cause: An attempt to print the cluster root public certificate failed\n" +
        "         because of an unexpected error. The accompanying error messages\n" +
        "         provide detailed failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED,
      new String[] { 
        "已成功生成集群根证书。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_GENROOTKEY_FAILED,
      new String[] { 
        "生成集群根证书时出错",
        "*Cause: An attempt to generate the cluster root certificate failed because of\n" +
        "         an unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED,
      new String[] { 
        "JRE cacerts 已复制到文件 {0}。",
        "*Cause: Output message.",
        "*Action: None."
      }
    },
    { CRSKEYTOOLCTL_COPYCACERTS_FAILED,
      new String[] { 
        "将 JRE cacerts 复制到文件 {0} 出错",
        "*Cause: An attempt to copy the JRE cacerts file failed because of an\n" +
        "         unexpected error. The accompanying error messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying error messages for details, resolve the\n" +
        "         issues raised and retry the command."
      }
    },    
    { CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT,
      new String[] { 
        "输入 JRE cacerts 信任存储口令：",
        "*Cause: Output message.",
        "*Action: None."
      }
    },    
    { DUMMY,
      new String[] { 
        "伪消息",
        "原因",
        "操作"
      }
    }
  };
}
