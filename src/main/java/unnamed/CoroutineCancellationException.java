/*
 * A CancellationException that carries an integer code fixed at construction and sets no message.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineCancellationException extends CancellationException {
    public final int code;

    public CoroutineCancellationException(int code) {
        this.code = code;
    }
}
