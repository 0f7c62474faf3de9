/*
 * Client error whose getMessage returns the text given at construction, kept in its own field
 * because the superclass receives no message.
 */
package oracle.cluster.jwccred.common;

public class InvalidArgumentException extends ClientException {

    private static final long serialVersionUID = 1L;

    private final String m_message;
    
    public InvalidArgumentException(String message) {
        m_message = message;
    }
    
    @Override
    public String getMessage() {
        return m_message;
    }

}
