/*
 * Supplies the Korean-language counterpart of the same message table, selected by ResourceBundle
 * lookup for a Korean locale through the _ko suffix on the base name CskmMsg. The rows use the
 * CskmMsgID keys shared with the other locale tables. Each maps to a String array holding a Korean
 * message pattern, then English Cause and Action text. ListResourceBundle pulls the rows through
 * getContents once per bundle instance, the first time any key is requested. After that, lookups
 * are served from the map it builds, so the static table is the only state involved.
 */
package oracle.cluster.jwccred.resources;

import java.util.ListResourceBundle;

// CLSCIP-CSKM: Korean error/exception messages
public class CskmMsg_ko extends ListResourceBundle implements CskmMsgID{
   /**
    * Overrides the single abstract method of ListResourceBundle. The parent class turns the rows
    * it receives into a map used by getObject, getStringArray and getKeys. Values are String
    * arrays, not strings, so getString on any of these keys would fail with ClassCastException
    * when it casts the array. Callers must use getStringArray or getObject and pick index 0, 1 or
    * 2. A key absent here falls through to the parent bundle in the lookup chain, if one is
    * present.
    */
   @Override
   public Object [][] getContents(){
       // Returns the same static array on every call instead of building a copy. The parent class
       // reads it only while creating its lookup, so the rows are effectively fixed once the
       // bundle has been used.
       return contents;
   }
   /**
    * Rows pair a key with {message, cause, action}. Only index 0 is Korean, and {0} there is the
    * MessageFormat slot for one caller-supplied argument, such as the option or file path.
    * Parentheses as in 이(가) are literal under MessageFormat; only braces and single quotes are
    * special. Cause and Action continue after each \n with nine spaces of indent. In the usage
    * row, each concatenated Korean piece after the first in a sentence starts with a space,
    * because Korean separates words, unlike the Japanese table. The password prompt ends in a
    * space so typed input follows it. The DUMMY row uses translated placeholder words.
    */
   private static final Object[][] contents = {
                    {COMMON_INVALID_OPTION, new String[] {"명령행 옵션 {0}이(가) 부적합합니다.",
                     "*Cause: The requested operation was rejected because of the indicated command\n"
                    +"         line option was invalid.",
                     "*Action: Review the command usage and retry using valid options."}},
                    {COMMON_INVALID_NUMBER_ARGS, new String[] {"명령행 옵션 {0}에 대한 인수 수가 부적합합니다.",
                     "*Cause: The requested operation was rejected because of the number of\n"
                    +"         arguments supplied was invalid for the specified command line option.",
                     "*Action: Review the command usage and retry using the correct number of\n"
                    +"         arguments."}},
                    {COMMON_INVALID_INPUT_ARGS, new String[] {"명령행 옵션 {0}에 대한 입력 인수가 부적합합니다.",
                     "*Cause: The requested operation was rejected because the arguments supplied\n"
                    +"         were invalid for the specified command line option.",
                     "*Action: Review the command usage and retry using valid arguments."}},
                    {COMMON_UNEXPECTED_ERROR, new String[] {"예상치 않은 오류: {0}", 
                     "*Cause: The requested command execution failed unexpectedly. The appended\n"
                    +"         error from the Java Virtual Machine provides detailed failure\n"
                    +"         information.",
                     "*Action: Retry the command, and if the error persists, contact Oracle Support\n"
                    +"         Services."}},
                    {COMMON_CRSD_OFFLINE, new String[] {"요청 실패; Cluster Ready Services를 사용할 수 없습니다.",
                     "*Cause: Command execution failed because Cluster Ready Services was not\n"
                    +"         running on the local node.",
                     "*Action: Start Cluster Ready Services on the local node and retry the\n"
                    +"         command."}},
                    {ORAPKI_CREATE_WALLET, new String[] {"전자 지갑 생성 실패: {0}", 
                     "*Cause: An error occurred while performing wallet operation.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry, and if the error persists, contact Oracle\n"
                    +"         Support Services."}},
                    {ORAPKI_OPERATION, new String[] {"전자 지갑에 작업 수행 실패: {0}",
                     "*Cause: An error occurred while performing wallet operation.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry, and if the error persists, contact Oracle\n"
                    +"         Support Services."}},
                    {CRSKEYTOOLCTL_COMMAND_USAGE, new String[] {"사용법: crskeytoolctl [<command>] | -help\n\n"+
                                           "  명령:\n"+
                                           "    -printrootcert: Internet RFC 1421 Certificate"+
                                                              " Encoding Standard에서 정의한 출력 가능한"+
                                                              " 인코딩 형식의 파일에 클러스터 루트 공용"+
                                                              " 인증서를 출력합니다."+
                                                              " \n\n"+
                                           "    -copycacerts: JRE cacerts 파일을 복사합니다. JRE"+
                                                            " cacerts 비밀번호를 묻는 프롬프트가"+
                                                            " 표시됩니다.", 
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_REKEY_SUCCEEDED, new String[] {"노드 재입력 작업이 성공적으로 실행되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_REKEY_FAILED, new String[] {"노드 재입력 작업을 수행하는 중 오류가 발생했습니다.",
                     "*Cause: A node rekey action failed because of an unexpected error. The\n"
                    +"         accompanying error messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED, new String[] {"클러스터 보안 인증서가 {0} 파일로 익스포트되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED, new String[] {"클러스터 보안 인증서를 {0} 파일로 익스포트하는 중 오류가 발생했습니다.",
                     "*Cause: An attempt to export the cluster trusted certificates failed because\n"
                    +"         of an unexpected error. The accompanying error messages provide\n"
                    +"         detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED, new String[] {"노드 키가 {0} 파일에 생성되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_GENNODEKEY_FAILED, new String[] {"{0} 파일에 노드 키를 생성하는 중 오류가 발생했습니다.",
                     "*Cause: An attempt to generate the node key failed because of an unexpected\n"
                    +"         error. The accompanying error messages provide detailed failure\n"
                    +"         information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED, new String[] {"클러스터 루트 공용 인증서가 {0} 파일에 출력되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_PRINTROOTCERT_FAILED, new String[] {"클러스터 루트 공용 인증서를 {0} 파일에 출력하는 중 오류가 발생했습니다.",
                     "*Cause: An attempt to print the cluster root public certificate failed\n"
                    +"         because of an unexpected error. The accompanying error messages\n"
                    +"         provide detailed failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED, new String[] {"클러스터 루트 인증서가 성공적으로 생성되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_GENROOTKEY_FAILED, new String[] {"클러스터 루트 인증서를 생성하는 중 오류가 발생했습니다.",
                     "*Cause: An attempt to generate the cluster root certificate failed because of\n"
                    +"         an unexpected error. The accompanying error messages provide detailed\n"
                    +"         failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED, new String[] {"JRE cacerts가 {0} 파일에 복사되었습니다.",
                     "*Cause: Output message.",
                     "*Action: None."}},
                    {CRSKEYTOOLCTL_COPYCACERTS_FAILED, new String[] {"JRE cacerts를 {0} 파일에 복사하는 중 오류가 발생했습니다.",
                     "*Cause: An attempt to copy the JRE cacerts file failed because of an\n"
                    +"         unexpected error. The accompanying error messages provide detailed\n"
                    +"         failure information.",
                     "*Action: Examine the accompanying error messages for details, resolve the\n"
                    +"         issues raised and retry the command."}},
                    {CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT, new String[] {"JRE cacerts 보안 저장소 비밀번호 입력: ",
                    "*Cause: Output message.",
                    "*Action: None."}},
                    {DUMMY, new String[]{"더미 메시지",
                                           "원인",
                                           "조치"}},
                };

}
