package unnamed;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;
import java.io.IOException;

/**
 * A {@link Sink} which forwards calls to another. Useful for subclassing.
 */
public abstract class ForwardingSink implements Sink {
    /** {@link Sink} to which this instance is delegating. */
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses may override write, flush and close to act before or after forwarding.
     */
    @Override public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override public void flush() throws IOException {
        delegate.flush();
    }

    /**
     * This method is final, so the timeout always comes from the delegate.
     */
    @Override public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override public void close() throws IOException {
        delegate.close();
    }

    @Override public final String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }
}
