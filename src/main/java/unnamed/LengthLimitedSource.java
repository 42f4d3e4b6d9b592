/*
 * Wraps a Source and counts the bytes passing through it. It fails with an IOException once the
 * count goes past limit, or when the stream ends before limit is reached. In strict mode, reads
 * are clamped so the count stops exactly at limit, and a read at that point reports end of stream.
 */
package unnamed;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class LengthLimitedSource
    extends ForwardingSource {
    public final boolean strict;
    public final long limit;
    public long bytesRead;

    public LengthLimitedSource(Source source, long limit, boolean strict) {
        super(source);
        this.limit = limit;
        this.strict = strict;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            sink.getClass();

            long bytesRead = this.bytesRead;
            long limit = this.limit;
            // Already past the limit, so zero bytes are read and the check below throws again.
            if (bytesRead > limit) {
                byteCount = 0L;
            } else if (this.strict) {
                long remaining = limit - bytesRead;
                if (remaining == 0L) return -1L;
                byteCount = Math.min(byteCount, remaining);
            }
            long read = super.read(sink, byteCount);
            if (read != -1L) {
                this.bytesRead += read;
            }
            long newBytesRead = this.bytesRead;
            // Example: limit 10, count 8, and a non-strict read of 5 bring the count to 13. The
            // sink then keeps all but the last 3 new bytes, and the message reads "expected 10
            // bytes but got 13".
            if ((newBytesRead < limit && read == -1L) || newBytesRead > limit) {
                if (read > 0L && newBytesRead > limit) {
                    // Drop the bytes read past the limit from the sink
                    long excess = sink.size() - (newBytesRead - limit);
                    Buffer buffer = new Buffer();
                    buffer.writeAll(sink);
                    sink.write(buffer, excess);
                    buffer.clear();
                }
                throw new IOException(new StringBuilder("expected ").append(limit).append(" bytes but got ").append(this.bytesRead).toString());
            }
            return read;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not, because the cast to T is unchecked at
     * run time.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
