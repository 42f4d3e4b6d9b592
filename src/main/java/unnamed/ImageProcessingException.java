/*
 * An exception carrying a cause and an integer type, both passed to CodedException unchanged.
 */
package unnamed;

public final class ImageProcessingException extends CodedException {
    public ImageProcessingException(Exception cause, int type) {
        super(cause, type);
    }

    public ImageProcessingException(String message, Exception cause, int type) {
        super(message, cause, type);
    }
}
