/*
 * Creates RMI client sockets by passing each request to a socket factory class that is loaded by
 * name, with a system property choosing the class. createSocket gets the delegate from
 * getQosClientSocketFactory, which loads it on the first call and keeps it for later calls.
 */
package oracle.cluster.jwccred.tls.remote;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocket;

public class QosRMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String EM_WLM_RMI_CLIENT = "oracle.em.wlm.rmi.client";

  private final static String QOS_CLUSTERWARE_FACTORY = 
                              "oracle.cluster.jwccred.tls.WLMRMISSLClientSocketFactory";
  private final static String QOS_EM_FACTORY = 
                              "oracle.sysman.wlm.client.EMRMISSLClientSocketFactory";

  // Transient: the loaded factory is not serialized with this one
  // and is created again on first use
  private transient RMIClientSocketFactory m_clientSocketFactory = null;

  @Override
  public Socket createSocket(String host, int port) throws IOException
  {
    // The cast throws ClassCastException if the loaded factory returns a socket that is not an
    // SSLSocket.
    return (SSLSocket)getQosClientSocketFactory().createSocket(host, port);
  }

  /**
   * Get Qos ClientSocketFactory 
   * @return RMIClientSocketFactoy
   * @throws IOException
   */
  private RMIClientSocketFactory getQosClientSocketFactory() throws IOException
  {
    if (m_clientSocketFactory == null)
    {
      try
      {
        // parseBoolean is true only for the text true, in any case, so an unset property or any
        // other value selects QOS_CLUSTERWARE_FACTORY.
        boolean isCluster4em = Boolean.parseBoolean(System.getProperty(EM_WLM_RMI_CLIENT, "false"));
        String factoryName = isCluster4em? QOS_EM_FACTORY : QOS_CLUSTERWARE_FACTORY;
        // The class is loaded through this class's loader and built with its no-argument
        // constructor, and it must implement RMIClientSocketFactory.
        m_clientSocketFactory = (RMIClientSocketFactory) 
            getClass().getClassLoader().loadClass(factoryName).newInstance();
      }
      catch (ClassNotFoundException cnfe)
      {
        // Each reflection failure is rethrown as an IOException, the only checked type
        // createSocket declares, with the original kept as the cause.
        throw (IOException) new IOException(cnfe.getMessage()).initCause(cnfe);
      }
      catch (InstantiationException ie)
      {
        throw (IOException) new IOException(ie.getMessage()).initCause(ie);
      }
      catch (IllegalAccessException iae)
      {
        throw (IOException) new IOException(iae.getMessage()).initCause(iae);
      }
    }
    return m_clientSocketFactory;
  }

}
