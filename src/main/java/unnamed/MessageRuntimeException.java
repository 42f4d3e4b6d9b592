/*
 * Unchecked exception that carries only a message passed to RuntimeException.
 */
package unnamed;

public final class MessageRuntimeException extends RuntimeException {
    public MessageRuntimeException(String message) {
        super(message);
    }
}
