/*
 * Stop test for output readers; done receives each read value, which is -1 at end of stream.
 */
package oracle.cluster.jwccred.helpers;

public interface Datagram {
    boolean done(int charac);
}
