/*
 * An IOException type whose three constructors allow no detail, a message, or a wrapped cause.
 */
package unnamed;

import java.io.IOException;

public final class DataIOException extends IOException {
    public DataIOException() {
    }

    public DataIOException(String message) {
        super(message);
    }

    public DataIOException(Throwable cause) {
        super(cause);
    }
}
