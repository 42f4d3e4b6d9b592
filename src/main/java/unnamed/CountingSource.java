/*
 * Wraps a Source2, counting the bytes read through it and checking them against an expected
 * length. It reports the end, or a failure, to the z86 exchange through completeExchange. The
 * errorReported flag lets only the first completeExchange call report; later calls just hand back
 * their exception. The hasPendingStart flag makes the callback on exchange.b fire once: on the
 * first read, or at a successful completion if no read came before. An expectedBytes of -1 turns
 * off the length check, and 0 completes the exchange at construction.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class CountingSource extends x67 {
    public final boolean isRequest;
    public long bytesRead;
    public final z86 exchange;
    public final long expectedBytes;
    public boolean errorReported;
    public boolean hasPendingStart;
    public boolean closed;

    public CountingSource(z86 exchange, Source2 source2, long expectedBytes, boolean isRequest) {
        super(source2);
        source2.getClass();
        this.exchange = exchange;
        this.expectedBytes = expectedBytes;
        this.isRequest = isRequest;
        this.hasPendingStart = true;
        // A zero-length body needs no read, so completion is reported immediately.
        if (expectedBytes == 0) {
            completeExchange(null);
        }
    }

    public final IOException completeExchange(IOException iOException) {
        if (this.errorReported) {
            return iOException;
        }
        this.errorReported = true;
        z86 exchange = this.exchange;
        // The pending callback fires only on a successful completion; on error it is skipped.
        if (iOException == null && this.hasPendingStart) {
            this.hasPendingStart = false;
            exchange.b.w(exchange.a);
        }
        // The caller rethrows the value returned by z86.a, so the exception that finally
        // propagates comes from here.
        return z86.a(exchange, this.bytesRead, this.isRequest, false, iOException, 8);
    }

    @Override
    public void close() {
        try {
            // Makes close idempotent: a second call returns without closing the delegate again or
            // reporting again.
            if (this.closed) {
                return;
            }
            this.closed = true;
            try {
                // The delegate is closed before completion is reported; if closing throws, that
                // exception goes through completeExchange and the returned one is rethrown.
                super.close();
                completeExchange(null);
            } catch (IOException e) {
                IOException iOException = completeExchange(e);
                iOException.getClass();
                throw iOException;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public long read(BufferChain sink2, long byteCount) {
        try {
            long read2;
            IOException iOException;
            sink2.getClass();
            if (!this.closed) {
                try {
                    read2 = delegate().read(sink2, byteCount);
                    boolean pendingStart = this.hasPendingStart;
                    z86 exchange = this.exchange;
                    if (pendingStart) {
                        this.hasPendingStart = false;
                        exchange.b.w(exchange.a);
                    }
                    // End of stream (-1) counts as a normal completion.
                    if (read2 == -1) {
                        completeExchange(null);
                        return -1L;
                    }
                    long total = this.bytesRead + read2;
                    long expected = this.expectedBytes;
                    // Example: expected 100, 90 already read, and this read returns 20, giving
                    // 110. The ProtocolException goes to the catch below, which reports it, and
                    // bytesRead stays at 90.
                    if (expected == -1 || total <= expected) {
                        this.bytesRead = total;
                        if (exchange.d.f()) {
                            completeExchange(null);
                        }
                        return read2;
                    }
                    throw new ProtocolException("expected " + expected + " bytes but received " + total);
                } catch (IOException e) {
                    iOException = e;
                    IOException iOException2 = completeExchange(iOException);
                    iOException2.getClass();
                    throw iOException2;
                }
            }
            // Reading after close goes to throwIllegalState with the message "closed".
            CoroutineErrors.throwIllegalState("closed");
            return 0L;
        } catch (Throwable t) {
            // Lets the checked IOExceptions above escape a method that declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
