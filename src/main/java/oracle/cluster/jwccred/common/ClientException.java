/*
 * Abstract parent of caller-side errors such as InvalidArgumentException; adds no state.
 */
package oracle.cluster.jwccred.common;

public abstract class ClientException extends CredentialsManagerException {

    private static final long serialVersionUID = 1L;

    public ClientException() {
        super();
    }

}
