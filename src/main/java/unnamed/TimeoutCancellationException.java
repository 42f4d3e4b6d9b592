/*
 * CancellationException whose message names the timeout; for example, 500 gives "Timed out waiting
 * for 500 ms".
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(long timeoutMillis) {
        super("Timed out waiting for " + timeoutMillis + " ms");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Stores an empty trace instead of capturing the stack, which makes each throw cheaper.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
