/*
 * Holds an optional absolute deadline and a separate relative timeout in nanoseconds, with setters
 * that return this for chaining. throwIfReached checks thread interruption first, then the
 * deadline against System.nanoTime, throwing InterruptedIOException for either. The stored timeout
 * is not consulted there.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    /**
     * Check hasDeadline first; without a deadline this throws IllegalStateException.
     */
    public long getDeadlineNanoTime() {
        if (hasDeadline)
            return deadlineNanoTime;

        throw new IllegalStateException("No deadline");
    }

    public Timeout setDeadlineNanoTime(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }

        // Subtracting before comparing keeps the check correct when nanoTime wraps past
        // Long.MAX_VALUE, and a deadline equal to now counts as reached.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public Timeout timeout(long timeout) {
        if (timeout >= 0) {
            // Takes milliseconds and accepts 0, so 1500 stores 1,500,000,000 ns.
            this.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeout);
            return this;
        }
        throw new IllegalArgumentException("timeout < 0: " + timeout);
    }

    public static final NoTimeout NONE = new NoTimeout();
}
