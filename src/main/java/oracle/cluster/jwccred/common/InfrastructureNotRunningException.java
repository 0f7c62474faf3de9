/*
 * Message-less StoreException that triageException returns for errors whose message contains
 * PROC-32.
 */
package oracle.cluster.jwccred.common;

public class InfrastructureNotRunningException extends StoreException {

    private static final long serialVersionUID = 1L;
}
