package oracle.cluster.jwccred.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.ops.mgmt.trace.Trace;

/**
 * Runs one child process with stderr merged into stdout, and collects that output on a single
 * background thread. Each exec replaces m_proc and the consumer, so one instance tracks only the
 * most recent child.
 */
public final class StreamDaemonHelper
  extends DaemonHelperBase
{
  private Process m_proc;
  
  private StreamConsumer m_streamConsumer;
  private Future<String> m_streamConsumerResult;
  
  private boolean m_logExecution = false;
  
  /**
   * Creates the ProcessBuilder for the child process.
   * By default, this process will inherit all environment from the parent
   * @param cmdList the argument list to be executed by ProcessBuilder
   */
  protected ProcessBuilder getProcessBuilder(List<String> cmdList)
  {
    // Subclasses may override this to change the working directory or the environment before the
    // child starts.
    return super.getDefaultProcessBuilder(cmdList);
  }
  /**
    * Method to execute the input argument list with the given environment variables
    * added to the environment of the child process.
    *
    * @param env the environment variables to set for the child process
    * @param cmdList the argument list to be executed by ProcessBuilder
    * @exception IOException
    */
  public void exec(Map<String, String> env, List<String> cmdList)
    throws IOException
  {
    // Get the ProcessBuilder
    ProcessBuilder procBuilder = getProcessBuilder(cmdList);
    // Set redirectErrorStream to true to indicate that stderr should be merged into stdout
    procBuilder.redirectErrorStream(true);
    /*
     *  Set environment variables.
     *  By default, the child process inherits all of the environment of the parent.
     */
    if (m_logExecution)
    {
        // Values are traced in full here, so any secrets placed in env reach the trace when
        // logging is on.
        Trace.out("Using environment variables: ");
        for(Map.Entry<String, String> entry : env.entrySet())
            Trace.out(entry.getKey() + " = " + entry.getValue());
    }
    
    // By default, the child process inherits all of the environment of the parent.
    procBuilder.environment().putAll(env);
    
    // Execute the process
    execute(procBuilder);   
  }
  
  /**
    * Method to execute the input argument list.
    *
    * @param cmdList the argument list to be executed by ProcessBuilder
    * @exception IOException
    */
  public void exec(List<String> cmdList)
    throws IOException
  {
    // Get the ProcessBuilder.
    ProcessBuilder procBuilder = getProcessBuilder(cmdList);
    
    // Set redirectErrorStream to true to indicate that stderr should be merged into stdout
    procBuilder.redirectErrorStream(true);
    
    // Execute the process
    execute(procBuilder);
  }
  
  /**
   * Initiate thread to consume output from child. 
   */
  private void execute(ProcessBuilder procBuilder) throws IOException
  {

    // All later calls (sendStdin, stillRunning, exitValue, waitFor, closeStdin) dereference m_proc
    // and throw NullPointerException if neither exec method has run.
    m_proc = procBuilder.start();
    if (m_logExecution)
        Trace.out("ProcessBuilder.start <" + procBuilder.command() + "> launched.");
    
    // Launch a StreamConsumer
    ExecutorService threadPool = Executors.newFixedThreadPool(1);
    // The output must be drained while the child runs; if it is not, the child can block once the
    // OS pipe buffer fills.
    m_streamConsumer  = new StreamConsumer(m_proc.getInputStream());
    m_streamConsumerResult = threadPool.submit(m_streamConsumer);
    // The submitted read still runs to the end; shutting down lets the worker thread end with it.
    threadPool.shutdown();
    if (m_logExecution)
        Trace.out("StreamConsumer.start launched.");
  }
  
  /**
   * Write string to childs stdin stream
   */
  public void sendStdin(String input) throws IOException
  {
    // The input may hold passwords, so only its length is traced
    if (m_logExecution)
        Trace.out("Sending string to child : <" + input.length() + " characters>");
    
    // getBytes() uses the platform default charset, so non-ASCII input is encoded however that
    // charset dictates.
    m_proc.getOutputStream().write(input.getBytes());  
    try 
    {
        // A flush failure is ignored, which also covers the case where the child has already
        // exited; a failed write above still throws.
        m_proc.getOutputStream().flush();
    }
    catch (IOException e){}
  }
  
  /**
   * Get the output collected from the child process
   */
  public String getOutput () throws InterruptedException, ExecutionException {
    // Blocks until the child closes its output, which normally means it has exited. Returns null
    // only when no process was ever started.
    return (m_streamConsumer != null ? m_streamConsumerResult.get() : null);
  }
  
  /**
    * It determines if the spawned process is still running by the 
    * absence of valid exit code, as started process doesn't 
    * return any code when it returns from "exec".
    *
    *
    * @return true if the spawned process is still running.
    */
  public boolean stillRunning()
   {
    try
      {
        // exitValue() throws IllegalThreadStateException while the child is still alive; this
        // check uses that to test liveness without blocking.
        m_proc.exitValue();
      }
    catch (IllegalThreadStateException e)
    {
      return true;
    }

    return false;
  }
  
  /**
   * Boolean check for streamconsumer completion
   */
  public boolean isOutputRead()
  {
      // Throws NullPointerException if called before exec.
      return m_streamConsumerResult.isDone();
  }
  
  /**
   * Closes the STDIN stream for the child process. 
   */
  public void closeStdin()
  {
    // This sends EOF to the child, which many programs need before they finish reading input and
    // exit.
    Trace.out("Closing stdin stream to child.");
    try
    {
        m_proc.getOutputStream().close();
    }
    catch (IOException e)
    {
       Trace.out("Failed to close child's STDIN");
       e.printStackTrace();
    }
  }
  
  /**
   * Destroys the child process if one was started. 
   */
  public void destroy() 
  {
    // Safe to call before exec; it does nothing if no process was started.
    if (m_proc != null)
    {
        Trace.out("Killing child process");
        m_proc.destroy();
    }    
  }
  
  /**
   * Retrieve the exit code of the child process  
   */
  public int exitValue()
  {
    // Throws IllegalThreadStateException if the child has not yet exited.
    return m_proc.exitValue();
  }
  
  /**
   * Wait for the child process to finish  
   */
  public int waitFor() throws InterruptedException
  {
      return m_proc.waitFor();
  }
  
  /**
   * Initialize the underlying log execution flag
   * @param logExecution
   */
  public void setLogExecution(boolean logExecution) {
    m_logExecution = logExecution;
  }
  
  /*
   * Helper class that consumes from the input stream and provides the final output
   */
  class StreamConsumer implements Callable<String>
  {
    /**
     * Each line is re-terminated with the local line separator, so "\r\n" or "\n" from the child
     * is normalised to it.
     */
    private final String       NL = System.getProperty ("line.separator");
    private InputStream m_iStream;
    
    StreamConsumer(InputStream iStream)
    {
      m_iStream = iStream;
    }
    
    @Override
    public String call() throws Exception {
      // Initial capacity only; the buffer grows as needed.
      StringBuffer buff = new StringBuffer(2000);
      String strTmp;

      // Uses the platform default charset to decode the child's output.
      try (InputStreamReader iSReader = new InputStreamReader(m_iStream)) {
        // Read all lines from the stream.
        try (BufferedReader br = new BufferedReader (iSReader)) {
          while ((strTmp = br.readLine ()) != null) {
            buff.append(strTmp);
            buff.append(NL);
          }
        }
      }
      catch (IOException e)
      {
        // On a read error the text gathered so far is still returned, so a partial result is not
        // marked as a failure.
        Trace.out("Failed to read input stream: " + e.getLocalizedMessage());
      }
      return buff.toString();
    }
  }
}
