/*
 * A CancellationException that records no stack trace, so creating one skips capturing the call
 * stack.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TraceFreeCancellationException extends CancellationException {
    public TraceFreeCancellationException(String message) {
        super(message);
    }

    @Override
    public final Throwable fillInStackTrace() {
        StackTraceElement[] emptyStack = new StackTraceElement[0];
        setStackTrace(emptyStack);
        return this;
    }
}
