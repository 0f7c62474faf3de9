/*
 * Runs a command-line tool that reads one command option plus optional arguments, then carries out
 * one key or certificate operation through a CRSKeytoolUtil obtained from KeytoolUtilFactory. main
 * builds the instance and calls execute. execute runs validateCommandArgs, which records the
 * command and the argument values in fields, and then performCommand, which dispatches to one
 * operation method. Each operation stores its exit code and message through setCommandResult, and
 * main prints that message and exits with that code. The CRSKeytoolUtil is created lazily from the
 * parsed fields, so parsing must finish before any operation runs. Log messages go to a file under
 * the utility's security directory once the utility exists, and to Trace before that.
 */
package oracle.cluster.jwccred.seckeys;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.resources.CskmMsgID;
import oracle.cluster.jwccred.resources.MessageBundle;
import oracle.cluster.jwccred.seckeys.impl.CRSKeytoolUtil;
import oracle.cluster.logger.SRVLevel;
import oracle.ops.mgmt.trace.Trace;

public class CRSKeytoolCtl
{
    /**
     * Exit code passed to System.exit by main when an operation succeeded or help was printed.
     */
    public static final int EXIT_CODE_OK = 0;
    public static final int EXIT_CODE_ERROR = 1;

    /**
     * Log file name that getLogger appends to the security directory of m_crskeytoolUtil; the
     * FileHandler opens it in append mode, so entries accumulate across runs.
     */
    private final static String TRACE_FILE = "crskeytoolctl.log";

    /**
     * Name of a system property set with -D; Boolean.parseBoolean treats the value true in any
     * letter case as on, which turns on Trace output at debug level.
     */
    private final static String SRVM_TRACE_ENABLED = "CRSKEYTOOL_TRACE_ENABLED";
    /**
     * System property naming a Trace log file; when it is absent, Trace gets no file and log()
     * also echoes each message to standard output while tracing is on.
     */
    private final static String SRVM_TRACE_FILE = "CRSKEYTOOL_TRACE_FILE";
    
    /**
     * Created on first use by getLogger and kept for the rest of the run.
     */
    private Logger m_logger;

    private final boolean        m_srvmTraceEnabled;
    private final String         m_srvmTraceFile;

    /*
     * -rootdomain parameter value for crskeytoolctl
     */
    private String m_domainArg;
    
    /*
     * -guid parameter value for crskeytoolctl commands
     */
    private String m_guid;

    /*
     * -node parameter value for crskeytoolctl command
     */
    
    private String m_node;

    /*
     * -local or -wallet options to specify root certificate store location
     */
    private CRSKeytool.RootCertLocation m_rootcertLoc = CRSKeytool.RootCertLocation.SHARED_STORE;

    /*
     * -keep option flag to specify whether to keep or discard the root private key
     */
    private boolean m_keepRootCert;

    /*
     * cacerts store password, read from the console for -copycacerts
     */
    private char[] m_storePass;
    
    /*
     * Certificate manager type
     */
    private CRSKeytool.CertificateManagerType m_certManagerType = CRSKeytool.CertificateManagerType.CRS_CERT_MANAGER;

    /*
     * Filestore path to load the root certificate from.
     * -filestore option to specify file store location from where the root certificate & key is loaded for file store Certificate Manager.
     * Referring to CertificateManagerType.WALLET_CERT_MANAGER 
     */
    private Path m_fileStorePath;
    
    /* 
     * Message bundle
     */
    private MessageBundle m_messageBundle;
    
    /*
     * command output
     */
    private String m_commandOutput;
    
    /*
     * main command
     */
    
    private CommandOption m_commandOption;
    
    /*
     * Exit code
     */
    private int m_exitCode;
    
    /**
     * Package-visible and created lazily by getKeytoolUtil; getLogger also reads it, so until it
     * exists every log message goes to Trace instead of the log file.
     */
    CRSKeytoolUtil m_crskeytoolUtil;

    private final static String NEW_LINE_SEP = System.getProperty("line.separator");

    /**
     * CRSKeyoolCtl valid command options
     */
    enum CommandOption
    {
        /**
         * Each option string is compared exactly against the first command-line token in
         * validateCommandArgs.
         */
        GENROOTKEY("-genrootkey"),
        REKEY("-rekey"),
        EXPORT_TRUSTED_CERTS("-exporttrustcerts"),
        GENNODEKEY("-gennodekey"),
        COPYCACERTS("-copycacerts"),
        PRINT_ROOT_CERT("-printrootcert"),
        HELP("-help"),
        /**
         * Short alias; validateCommandArgs maps both -h and -help to HELP.
         */
        H("-h"),
        /**
         * Marks a missing or rejected command; performCommand's default branch then prints the
         * usage text after the error message.
         */
        INVALID("");
        
        private final String m_option;
        
        private CommandOption(String option)
        {
            m_option = option;
        }
        
        public String getOption()
        {
            return m_option;
        }
    }    

    /**
     * Command argument for each command option
     */
    enum CommandArgument
    {
        
        /**
         * After the name come: whether the argument is a bare flag with no following value (true)
         * or takes the next token as its value (false), the commands it may follow (null allows
         * every command), and the arguments it cannot be combined with.
         */
        ROOT_DOMAIN("-rootdomain", false, null, "-wallet"),
        /**
         * -wallet cannot appear together with -local or -keep, and is accepted only after
         * -genrootkey.
         */
        WALLET("-wallet", true, new CommandOption[] { CommandOption.GENROOTKEY }, "-local", "-keep"),
        LOCAL("-local", true, new CommandOption[] { CommandOption.GENROOTKEY }, "-wallet"),
        GUID("-guid", false, new CommandOption[] { CommandOption.GENROOTKEY }, null),
        NODE("-node", false, new CommandOption[] { CommandOption.GENROOTKEY }, null),
        KEEP("-keep", true, new CommandOption[] { CommandOption.GENROOTKEY }, "-wallet"),
        /**
         * -filestore is allowed with every command except -printrootcert and help, and it takes a
         * path value.
         */
        FILESTORE("-filestore", false, 
                new CommandOption[] { 
                                CommandOption.GENROOTKEY,
                                CommandOption.GENNODEKEY,
                                CommandOption.EXPORT_TRUSTED_CERTS,
                                CommandOption.REKEY,
                                CommandOption.COPYCACERTS,
                                },null);
        
        /**
         * Maps each argument's text to its constant; it is filled once in the static block and
         * then replaced by an unmodifiable view.
         */
        private static Map<String, CommandArgument> LOOKUP_MAP = new HashMap<String, CommandArgument>();

        static
        {
            for (CommandArgument argument : CommandArgument.values())
            {
                LOOKUP_MAP.put(argument.getArgument(), argument);
            }

            LOOKUP_MAP = Collections.unmodifiableMap(LOOKUP_MAP);
        }

        private final String m_argument;

        private final boolean m_isSingleValue;

        private final CommandOption[] m_validOption;

        private final String[] m_exclusiveArgs;

        private CommandArgument(String argument, boolean isSingleValue, CommandOption[] validOption, String... exclusiveArgs)
        {
            m_argument = argument;
            m_isSingleValue = isSingleValue;
            m_exclusiveArgs = exclusiveArgs;
            m_validOption = validOption;
        }

        public String getArgument()
        {
            return m_argument;
        }

        public boolean isSingleValue()
        {
            return m_isSingleValue;
        }

        public List<String> getExclusiveArguments()
        {
            // Constants declared with a trailing null argument pass that null as the array itself,
            // so they have no exclusive arguments and the disjoint check is skipped.
            return m_exclusiveArgs != null ? Arrays.asList(m_exclusiveArgs) : null;
        }
        
        public CommandOption[] getValidOption()
        {
            return m_validOption;
        }
        
        /**
         * Returns null for any token that is not an argument name, such as a value;
         * evaluateArgument relies on this to reject unknown tokens and values that look like
         * arguments.
         */
        public static CommandArgument retrieveByArg(String argument)
        {
            return LOOKUP_MAP.get(argument);
        }
    }


    CRSKeytoolCtl()
    {
        // Boolean.parseBoolean returns false for an absent property, so tracing is off by default.
        m_srvmTraceEnabled = Boolean.parseBoolean(System.getProperty(SRVM_TRACE_ENABLED));
        m_srvmTraceFile = System.getProperty(SRVM_TRACE_FILE, "");
        m_messageBundle = MessageBundle.getMessageBundle(MessageBundle.Facility.Cskm);
        m_commandOption = CommandOption.INVALID;
        m_commandOutput = "";
        // The exit code starts as error, so any path that never reaches setCommandResult or the
        // help branch of printCommandUsage exits with 1, for example an unexpected exception.
        m_exitCode = EXIT_CODE_ERROR;

        // Runs before any command so the Trace settings apply to every later Trace.out call.
        enableSRVMTrace();
    }
    
    /**
     * SRVM Trace utilities
     */
    private void enableSRVMTrace()
    {
        if (m_srvmTraceEnabled)
        {
            Trace.traceEnabled(true);
            Trace.setTraceLevel(SRVLevel.DEBUG_LEVEL.intValue());

            // Without a file name, Trace keeps its default destination and log() prints messages
            // to standard output as well.
            if (!m_srvmTraceFile.isEmpty())
            {
                Trace.enableLogging(m_srvmTraceFile, true);
            }
        }
    }

    /**
     * Log information
     * 
     * @param message
     */
    private void logInfo(String message)
    {
        log(message, Level.INFO);
    }

    /**
     * Log errors
     * 
     * @param message
     * @param error
     */
    private void logError(String message, Throwable error)
    {
       
        StringBuilder buffer = new StringBuilder(message);
        // When a Throwable is given, its full stack trace is appended on a new line after the
        // message.
        if (error != null)
        {
            StringWriter stack = new StringWriter();
            error.printStackTrace(new PrintWriter(stack));
            buffer.append(NEW_LINE_SEP);
            buffer.append(stack);
        }
        log(buffer.toString(), Level.SEVERE);
    }
    
    /**
     * @param message
     * @param level
     */
    private void log(String message, Level level)
    {
        try
        {
            // Only SEVERE is kept as such; every other level is written as INFO.
            if(level.equals(Level.SEVERE))
            {
                getLogger().severe(message);
            }
            else
            {
                getLogger().info(message);
            }
        }
        catch (StoreException e)
        {
            // getLogger throws StoreException when the keytool utility does not exist yet or the
            // log file cannot be opened; the message then goes to Trace instead of being lost.
            Trace.out(message);
        }
        
        // With tracing on but no trace file, messages are also echoed to standard output, in
        // addition to the logger or Trace.
        if (m_srvmTraceEnabled && m_srvmTraceFile.isEmpty())
        {
            System.out.println(message);
        }
    }
     
    /**
     * Get Logger instance for the command
     * 
     * @return Logger
     * @throws StoreException
     */
    private Logger getLogger() throws StoreException
    {
        if (m_logger == null)
        {
            // Logger.getLogger returns the same logger object for this class name; the null check
            // above keeps this instance from adding a second handler.
            m_logger = Logger.getLogger(CRSKeytoolCtl.class.getName());
            
            try
            {
                FileHandler logHandler;
                // The log file lives in the utility's security directory, so file logging is only
                // possible after getKeytoolUtil has created the utility.
                if (m_crskeytoolUtil != null)
                {
                    logHandler = new FileHandler(m_crskeytoolUtil.getSecurityDirectory() + File.separator + TRACE_FILE, true);
                }
                else
                {    
                    throw new StoreException();
                } 
                
                logHandler.setFormatter(new SimpleFormatter());
                m_logger.addHandler(logHandler);
                // Stops records from also reaching the parent handlers, so log messages do not
                // appear on the console.
                m_logger.setUseParentHandlers(false);
            }
            catch (SecurityException | IOException e)
            {
                // File-handler failures are reported as StoreException so that log() can fall back
                // to Trace.
                throw new StoreException(e.getLocalizedMessage());
            }
        }
        
        return m_logger;
    }
    
    /**
     * Retrieve the CRSKeytool utility instance based on domain, guid and node passed to command argument
     * @return CRSKeytoolUtil 
     */
    private CRSKeytoolUtil getKeytoolUtil()
    {
        try
        {
            // Created once from the fields set by validateCommandArgs; calling this before parsing
            // would build the utility from the default field values.
            if (m_crskeytoolUtil  == null)
            {
                m_crskeytoolUtil = KeytoolUtilFactory.getCRSKeytoolUtilInstance(m_domainArg, m_guid, m_node, m_rootcertLoc, m_keepRootCert, m_certManagerType, m_fileStorePath);
            }
        }
        catch (StoreException e)
        {
            Trace.out(e.getMessage());
            // The StoreException is rethrown unchecked, so it escapes the operation methods' catch
            // blocks and is reported by execute's catch-all with the unexpected-error message.
            throw new IllegalStateException(e.getMessage(), e);
        }
        
        return m_crskeytoolUtil;
    }

    /**
     *  Generate root keystore and its derivatives.
     */
    private void generateRootKey()
    {
        try
        {
            CRSKeytoolUtil crskeytoolUtil = getKeytoolUtil();
            crskeytoolUtil.generateRootKey();
            // On success, the output becomes the success message and the exit code becomes 0.
            setCommandResult(EXIT_CODE_OK, m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_GENROOTKEY_SUCCEEDED));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            // The failure output is the localized error text, a line separator, and then the
            // exception message, or nothing when that message is null; the exit code is 1.
            setCommandResult(EXIT_CODE_ERROR, 
                    m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_GENROOTKEY_FAILED) + 
                    NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            // Logged after the result is set, so the log records exactly the text main will print.
            logError(m_commandOutput, e);
        }
    }

    /**
     * Regenerate node keystore and its derivatives.
     */
    private void rekey()
    {
        try
        {
            CRSKeytoolUtil crskeytoolUtil = getKeytoolUtil();
            crskeytoolUtil.rekey();
            setCommandResult(EXIT_CODE_OK, m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_REKEY_SUCCEEDED));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            setCommandResult(EXIT_CODE_ERROR, 
                    m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_REKEY_FAILED) + 
                    NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            logError(m_commandOutput, e);
        }
    }

    /**
     * Export trusted certificates to the node truststore
     */
    private void exportTrustedCertificates()
    {
        CRSKeytoolUtil crskeytoolUtil = null;
        try
        {
            crskeytoolUtil = getKeytoolUtil();
            crskeytoolUtil.exportTrustedEntries();
            // The success message names the truststore file path returned by the utility.
            setCommandResult(EXIT_CODE_OK, 
                    m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_EXPORTTRUSTCERTS_SUCCEEDED, Arrays.asList(crskeytoolUtil.getTruststoreFile())));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            setCommandResult(EXIT_CODE_ERROR, 
                    m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_EXPORTTRUSTCERTS_FAILED, Arrays.asList(crskeytoolUtil.getTruststoreFile())) +
                    NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            logError(m_commandOutput, e);
        }
    }

    /**
     * Generate node keystore and its derivatives
     */
    private void generateNodeKey()
    {
        CRSKeytoolUtil crskeytoolUtil = null;
        try
        {
            crskeytoolUtil = getKeytoolUtil();
            crskeytoolUtil.generateNodeKey();
            // The success message names the keystore file path returned by the utility.
            setCommandResult(EXIT_CODE_OK, m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_GENNODEKEY_SUCCEEDED, Arrays.asList(crskeytoolUtil.getKeystoreFile())));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            setCommandResult(EXIT_CODE_ERROR, m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_GENNODEKEY_FAILED, Arrays.asList(crskeytoolUtil.getKeystoreFile())) + NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            logError(m_commandOutput, e);
        }
    }

    /**
     * Print the root public certificate in PEM format
     */
    private void printRootPublicCert()
    {
        File pemFile = null;
        try
        {
            CRSKeytoolUtil crskeytoolUtil = getKeytoolUtil();
            // The PEM path is resolved before printing, so the failure message can still name it
            // if printRootPublicCert throws.
            pemFile = new File(crskeytoolUtil.getPEMFile());
            crskeytoolUtil.printRootPublicCert();
            setCommandResult(EXIT_CODE_OK, m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_PRINTROOTCERT_SUCCEEDED, Arrays.asList(pemFile.getAbsolutePath())));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            setCommandResult(EXIT_CODE_ERROR, m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_PRINTROOTCERT_FAILED, Arrays.asList(pemFile.getAbsolutePath())) + NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            logError(m_commandOutput, e);
        }
    }
    
    /**
     * Copy the JRE cacerts store, prompting for its password
     */
    private void copyJRECacerts()
    {
        CRSKeytoolUtil crskeytoolUtil = null;
        try
        {
            // The cacerts password is read from the console without echo before the utility is
            // created, and it is kept in m_storePass.
            m_storePass = System.console().readPassword("%s", m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_JRE_CACERTS_PASSWD_PROMPT));
            crskeytoolUtil = getKeytoolUtil();
            crskeytoolUtil.copyJRECacerts(m_storePass);
            // The success message names the cacerts file path returned by the utility.
            setCommandResult(EXIT_CODE_OK, m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_COPYCACERTS_SUCCEEDED, Arrays.asList(crskeytoolUtil.getCacertsFile())));
            logInfo(m_commandOutput);
        }
        catch (ClientException | StoreException e)
        {
            setCommandResult(EXIT_CODE_ERROR, m_messageBundle.getErrorMessage(CskmMsgID.CRSKEYTOOLCTL_COPYCACERTS_FAILED, Arrays.asList(crskeytoolUtil.getCacertsFile())) + NEW_LINE_SEP + Optional.ofNullable(e.getMessage()).orElse(""));
            logError(m_commandOutput, e);
        }
    }

    /**
     * Prints command usage information
     */
    private void printCommandUsage()
    {
        // A rejected or missing command arrives here as INVALID: the usage text is appended after
        // the error already in the output and the exit code stays 1. For help, the usage text
        // replaces the output and the exit code becomes 0.
        if (m_commandOption.equals(CommandOption.INVALID))
        {
            m_commandOutput += NEW_LINE_SEP + m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_COMMAND_USAGE);
            m_exitCode = EXIT_CODE_ERROR;
        }
        else
        {
            m_commandOutput = m_messageBundle.getMessage(CskmMsgID.CRSKEYTOOLCTL_COMMAND_USAGE);
            m_exitCode = EXIT_CODE_OK;
        }
    }
    
    /**
     * Sets the command result i.e exit code and standard out / error
     * @param exitCode
     * @param out
     */
    private void setCommandResult(int exitCode, String out)
    {
        // Called by the operation methods and, on rejection, by validateCommandArgs; the last call
        // wins, since main prints only m_commandOutput and exits with m_exitCode.
        m_exitCode = exitCode;
        m_commandOutput = out;
    }
    
    /**
     * Evaluates individual command arguments
     * 
     * @param command
     * @param commandArgs
     * @return
     */
    private boolean evaluateArgument(CommandArgument command, List<String> commandArgs, CommandOption cmdOption)
    {
        // A null argument means the token is not a known argument name, so the whole command line
        // is rejected.
        if (command != null)
        {
            if (!command.isSingleValue())
            {
                // Arguments that take a value are found at their first occurrence in the list. For
                // [-genrootkey, -guid] the index is 1 and the size is 2, so the test 1 + 1 > 1
                // rejects the missing value.
                int index = commandArgs.indexOf(command.getArgument());

                // last argument, incomplete command arguments
                if (index + 1 > commandArgs.size() - 1)
                {
                    return false;
                }

                // argument value cannot be another command argument
                if (CommandArgument.retrieveByArg(commandArgs.get(index + 1)) != null)
                {
                    return false;
                }
            }

            // Rejects the line if any argument listed as exclusive appears anywhere in it, for
            // example -wallet together with -local.
            if (command.getExclusiveArguments() != null && !Collections.disjoint(commandArgs, command.getExclusiveArguments()))
            {
                return false;
            }
            
            // A null list, as for -rootdomain, allows the argument with any command; otherwise the
            // current command must be one of those listed.
            if (command.getValidOption() !=null )
            {
                // need to be valid command option 
                return Arrays.asList(command.getValidOption()).contains(cmdOption);
            }

            return true;
        }

        return false;
    }

    /**
     * Validates command arguments
     * 
     * @param args
     */
    private void validateCommandArgs(String[] args)
    {
        // Both flags start false: isCommandValid records whether the first token names a command,
        // and isCmdArgsValid whether the rest of the line was accepted.
        boolean isCmdArgsValid = false;
        boolean isCommandValid = false;

        List<String> commandArgs = Arrays.asList(args);

        int argCount = commandArgs.size();

        // Each branch accepts its command and treats a lone command as a complete line; extra
        // tokens are checked by the loop below.
        if (commandArgs.size() >= 1)
        {
            if (CommandOption.GENROOTKEY.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.GENROOTKEY;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.REKEY.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.REKEY;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.EXPORT_TRUSTED_CERTS.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.EXPORT_TRUSTED_CERTS;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.GENNODEKEY.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.GENNODEKEY;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.PRINT_ROOT_CERT.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.PRINT_ROOT_CERT;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.COPYCACERTS.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.COPYCACERTS;
                isCmdArgsValid = argCount == 1;
            }
            else if (CommandOption.HELP.getOption().equals(commandArgs.get(0)) ||
                     CommandOption.H.getOption().equals(commandArgs.get(0)))
            {
                isCommandValid = true;
                m_commandOption = CommandOption.HELP;
                isCmdArgsValid = argCount == 1;
            }
        }

        // The loop parses 1 to 10 tokens after the command. With more than 11 tokens,
        // isCmdArgsValid stays false from the argCount == 1 test, and the line is rejected.
        if (isCommandValid && (argCount >= 2 && argCount <= 11))
        {
            for (int index = 1; index < argCount; index++)
            {
                CommandArgument argument = CommandArgument.retrieveByArg(commandArgs.get(index));
                // Each token is evaluated in turn; the first failure stops parsing and leaves
                // isCmdArgsValid false.
                isCmdArgsValid = evaluateArgument(argument, commandArgs, m_commandOption);
                
                if (!isCmdArgsValid)
                {
                    break;
                }

                // argument is non-null here, because evaluateArgument returns false for null and
                // the loop breaks out before this point.
                switch (argument)
                {
                case ROOT_DOMAIN:
                    // Value-taking arguments advance index past their value, so the loop's own
                    // increment lands on the next argument. For [-genrootkey, -rootdomain, d,
                    // -local], -rootdomain at index 1 reads d at index 2, and the loop resumes at
                    // index 3 with -local.
                    index++;
                    m_domainArg = args[index];
                    break;
                case WALLET:
                    m_rootcertLoc = CRSKeytool.RootCertLocation.WALLET_FILE;
                    break;
                case LOCAL:
                    m_rootcertLoc = CRSKeytool.RootCertLocation.LOCAL_STORE;
                    break;
                case GUID:
                    index++;
                    m_guid = args[index];
                    break;
                case NODE:
                    index++;
                    m_node = args[index];
                    break;
                case KEEP:
                    m_keepRootCert = true;
                    break;
                // -filestore selects the wallet certificate manager and also records the path that
                // follows it.
                case FILESTORE:
                    m_certManagerType = CRSKeytool.CertificateManagerType.WALLET_CERT_MANAGER;
                    index++;
                    m_fileStorePath = Paths.get(args[index]);
                    break;
                default:
                    
                    break;
                }
            }
        }

        // An unknown or missing first token reports an invalid option; with no arguments at all,
        // the message uses the text of the INVALID option.
        if (!isCommandValid)
        {
            String invalidCmd = args.length > 0 ? commandArgs.get(0) : CommandOption.INVALID.getOption();
            setCommandResult(EXIT_CODE_ERROR, m_messageBundle.getErrorMessage(CskmMsgID.COMMON_INVALID_OPTION,
                    Arrays.asList(invalidCmd)));
            m_commandOption = CommandOption.INVALID;
        }
        else if (!isCmdArgsValid)
        {
            // A known command with bad arguments reports the whole argument list. In both cases
            // the command becomes INVALID, so performCommand prints usage after this error.
            setCommandResult(EXIT_CODE_ERROR, m_messageBundle.getErrorMessage(CskmMsgID.COMMON_INVALID_INPUT_ARGS,
                    Arrays.asList(args)));
            m_commandOption = CommandOption.INVALID;
        }
    }

    /**
     * CRSKeyoolCtl command method dispatcher
     * 
     * @param args
     */
    private void performCommand(String[] args) throws Throwable
    {
        // Dispatches on the command chosen by validateCommandArgs; any rejected line is INVALID
        // and falls to the default branch.
        switch(m_commandOption)
        {
        case GENROOTKEY:
            generateRootKey();
            break;
        case REKEY:
            rekey();
            break;
        case EXPORT_TRUSTED_CERTS:
            exportTrustedCertificates();
            break;
        case GENNODEKEY:
            generateNodeKey();
            break;
        case PRINT_ROOT_CERT:
            printRootPublicCert();
            break;
        case COPYCACERTS:
            copyJRECacerts();
            break;
        case H:
        case HELP:
            printCommandUsage();
            break;
        default:
           printCommandUsage();
           break;
        }
    }

    /**
     * Executes the command
     * 
     * @param args
     */
    public void execute(String[] args)
    {
       
        try
        {
            // Parsing must come first, because it fills the fields that getKeytoolUtil uses to
            // build the utility.
            validateCommandArgs(args);
            performCommand(args);
        }
        catch (Throwable e)
        {
            // An existing output message, such as a parse error, is kept, and the unexpected-error
            // message is built only when nothing was set; the exit code is left unchanged.
            if (m_commandOutput.isEmpty())
            {
                m_commandOutput = m_messageBundle.getErrorMessage(CskmMsgID.COMMON_UNEXPECTED_ERROR, e.getMessage());
            }
            
            logError(m_commandOutput, e);
        }
        
    }
    
    public static void main(String[] args)
    {
        CRSKeytoolCtl utility = new CRSKeytoolCtl();
        utility.execute(args);
        // The output is printed even on failure, because error messages are stored in
        // m_commandOutput rather than printed where they occur.
        System.out.println(utility.m_commandOutput);
        // The process exits with 0 only when an operation or help finished successfully.
        System.exit(utility.m_exitCode);
    }
}
