/*
 * Supplies the Japanese-language message table for the crskeytoolctl and wallet commands as a
 * ListResourceBundle. Java's ResourceBundle lookup picks this class for a Japanese locale because
 * of the _ja suffix on the base name CskmMsg. Every key comes from the CskmMsgID interface that
 * the class implements. Every value is a three-element String array: a localized message pattern
 * first, then a Cause string and an Action string kept in English. The static table is the only
 * state. The parent class reads it through getContents the first time the bundle is queried, so
 * callers need no set-up beyond obtaining the bundle.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

// CLSCIP-CSKM: Japanese error/exception messages
public class CskmMsg_ja extends ListResourceBundle implements CskmMsgID{
   /**
    * getContents is the one hook ListResourceBundle needs. The parent class turns the returned
    * rows into a key-to-value map on first lookup, and getObject, getStringArray and getKeys on
    * this bundle all rest on that map. Because every value here is a String[], callers must read
    * entries with getObject or getStringArray. getString would cast the array to String and throw
    * ClassCastException. A key missing from this table is then searched in the parent bundle
    * chain, if one is loaded.
    */
   @Override
   public Object [][] getContents(){
       // Hands back the shared static array itself rather than a copy, so every call yields the
       // same row objects. The parent class builds its lookup from this array once per bundle
       // instance, so edits must be made in the table below and not at run time.
       return contents;
   }
   private static final Object[][] contents = {
                    {COMMON_INVALID_OPTION, new String[] {"コマンドライン・オプション{0}が無効です",
                     "*Cause: The requested operation was rejected because of the indicated command\n"
                    +"         line option was invalid.",
                     "*Action: Review the command usage and retry using valid options."}},
                    {COMMON_INVALID_NUMBER_ARGS, new String[] {"コマンドライン・オプション{0}の引数の数が無効です", 
                     "*Cause: The requested operation was rejected because of the number of\n"
                    +"         arguments supplied was invalid for the specified command line option.",
                     "*Action: Review the command usage and retry using the correct number of\n"
                    +"         arguments."}},
                    {COMMON_INVALID_INPUT_ARGS, new String[] {"コマンドライン・オプション{0}の入力引数が無効です",
                     "*Cause: The requested operation was rejected because the arguments supplied\n"
                    +"         were invalid for the specified command line option.",
                     "*Action: Review the command usage and retry using valid arguments."}},
                    {COMMON_UNEXPECTED_ERROR, new String[] {"予期しないエラー: {0}", 
                     "*Cause: The requested command execution failed unexpectedly. The appended\n"
                    +"         error from the Java Virtual Machine provides detailed failure\n"
                    +"         information.",
                     "*Action: Retry the command, and if the error persists, contact Oracle Support\n"
                    +"         Services."}},
                    {COMMON_CRSD_OFFLINE, new String[] {"リクエストが失敗しました。Cluster Ready Servicesを使用できません。",
                     "*Cause: Command execution failed because Cluster Ready Services was not\n"
                    +"         running on the local node.",
                     "*Action: Start Cluster Ready Services on the local node and retry the\n"
                    +"         command."}},
                    {ORAPKI_CREATE_WALLET, new String[] {"ウォレットの作成に失敗しました: {0}", 
                     "*Cause: An error occurred while performing wallet operation.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry, and if the error persists, contact Oracle\n"
                    +"         Support Services."}},
                    {ORAPKI_OPERATION, new String[] {"ウォレットに対する操作の実行に失敗しました: {0}",
                     "*Cause: An error occurred while performing wallet operation.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry, and if the error persists, contact Oracle\n"
                    +"         Support Services."}},
                    {CRSKEYTOOLCTL_COMMAND_USAGE, new String[] {"使用方法: crskeytoolctl [<command>] | -help\n\n"+
                                           "  コマンド:\n"+
                                           "    -printrootcert: クラスタ・ルート・パブリック証明書を、"+
                                                              "インターネットRFC 1421証明書エンコーディ"+
                                                              "ング規格で定義されている印刷可能なエン"+
                                                              "コーディング形式でファイルに出力します。"+
                                                              "  \n\n"+
                                           "    -copycacerts: JRE cacertsファイルをコピーしま"+
                                                            "す。JRE cacertsのパスワードのプロンプト"+
                                                            "を表示します。", 
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_REKEY_SUCCEEDED, new String[] {"ノード・キー更新アクションは正常に実行されました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_REKEY_FAILED, new String[] {"ノード・キー更新アクションの実行中にエラーが発生しました",
                     "*Cause: A node rekey action failed because of an unexpected error. The\n"
                    +"         accompanying error messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED, new String[] {"クラスタの信頼できる証明書がファイル{0}にエクスポートされました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED, new String[] {"信頼できる証明書をファイル{0}にエクスポートしているときにエラーが発生しました",
                     "*Cause: An attempt to export the cluster trusted certificates failed because\n"
                    +"         of an unexpected error. The accompanying error messages provide\n"
                    +"         detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED, new String[] {"ノード・キーがファイル{0}に生成されました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_GENNODEKEY_FAILED, new String[] {"ノード・キーをファイル{0}に生成しているときにエラーが発生しました",
                     "*Cause: An attempt to generate the node key failed because of an unexpected\n"
                    +"         error. The accompanying error messages provide detailed failure\n"
                    +"         information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED, new String[] {"クラスタ・ルート・パブリック証明書がファイル{0}に出力されました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_PRINTROOTCERT_FAILED, new String[] {"クラスタ・ルート・パブリック証明書をファイル{0}に出力しているときにエラーが発生しました",
                     "*Cause: An attempt to print the cluster root public certificate failed\n"
                    +"         because of an unexpected error. The accompanying error messages\n"
                    +"         provide detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED, new String[] {"クラスタ・ルート証明書が正常に生成されました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_GENROOTKEY_FAILED, new String[] {"クラスタ・ルート証明書の生成中にエラーが発生しました",
                     "*Cause: An attempt to generate the cluster root certificate failed because of\n"
                    +"         an unexpected error. The accompanying error messages provide detailed\n"
                    +"         failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED, new String[] {"JRE cacertsがファイル{0}にコピーされました。",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_COPYCACERTS_FAILED, new String[] {"ファイル{0}へのJRE cacertsのコピー中にエラーが発生しました",
                     "*Cause: An attempt to copy the JRE cacerts file failed because of an\n"
                    +"         unexpected error. The accompanying error messages provide detailed\n"
                    +"         failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT, new String[] {"JRE cacerts信頼ストアのパスワードを入力します: ",
                    "*Cause: Output message.",
                    "*Action: None."}},
                    {DUMMY, new String[]{"ダミー・メッセージ",
                                           "原因",
                                           "処置"}},
                };

}
