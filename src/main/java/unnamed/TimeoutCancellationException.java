package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(long timeoutMillis) {
        super(LongHashMixer.concat(timeoutMillis, "Timed out waiting for ", " ms"));
    }

    /**
     * Skips stack capture, so every instance carries the shared empty trace and is cheap to throw.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(FloatUtils.EMPTY_STACK_TRACE);
        return this;
    }
}
