package unnamed;

/**
 * A {@link Sink2} which forwards calls to another. Useful for subclassing.
 */
public abstract class ForwardingSink implements Sink2 {
    /** {@link Sink2} to which this instance is delegating. */
    public final Sink2 delegate;

    public ForwardingSink(Sink2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses may override write, flush and close to act before or after forwarding.
     */
    @Override public void write(BufferChain source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override public void flush() {
        delegate.flush();
    }

    /**
     * This method is final, so the timeout always comes from the delegate.
     */
    @Override public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override public void close() {
        delegate.close();
    }

    @Override public final String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }
}
