/*
 * Unchecked exception that carries only a message, with no cause.
 */
package unnamed;

public final class ProcessingException extends RuntimeException {
    public ProcessingException(String message) {
        super(message);
    }
}
