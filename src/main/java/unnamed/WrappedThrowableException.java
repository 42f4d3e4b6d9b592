/*
 * Checked exception that wraps any Throwable as its cause and takes its message from that cause.
 */
package unnamed;

public final class WrappedThrowableException extends Exception {
    public static final int DEFAULT_CODE = 0;

    public WrappedThrowableException(Throwable cause) {
        super(cause);
    }
}
