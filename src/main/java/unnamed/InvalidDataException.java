/*
 * Checked exception that carries only a message, for reporting invalid data.
 */
package unnamed;

public final class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
