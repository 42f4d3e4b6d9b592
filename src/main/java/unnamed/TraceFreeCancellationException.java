package unnamed;

import java.util.concurrent.CancellationException;

public final class TraceFreeCancellationException extends CancellationException {
    public TraceFreeCancellationException(String message) {
        super(message);
    }

    /**
     * fillInStackTrace runs from the Throwable constructor, so every instance skips stack capture
     * and carries the shared empty trace.
     */
    @Override
    public final Throwable fillInStackTrace() {
        StackTraceElement[] emptyStack = ColorFilter.EMPTY_STACK_TRACE;
        setStackTrace(emptyStack);
        return this;
    }
}
