/*
 * An empty subclass serving as the en-locale bundle, inheriting every CskmMsg row unchanged.
 */
package oracle.cluster.jwccred.resources;

public class CskmMsg_en extends CskmMsg
{

}
