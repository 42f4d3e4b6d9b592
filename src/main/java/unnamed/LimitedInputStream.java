/*
 * Caps how many bytes can be read or skipped from a wrapped stream by keeping a countdown in
 * remaining that every read and skip lowers. mark saves the countdown and reset restores it, so
 * re-reading marked bytes does not use up the budget twice. Once the countdown reaches zero, reads
 * report end of stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * -1 means no mark has been set; reset rejects that state.
     */
    public long markPosition;
    public long remaining;

    public LimitedInputStream(InputStream in) {
        super(in);
        this.markPosition = -1;
        // At most 1 MiB plus one byte is read from the wrapped stream
        this.remaining = 1048577L;
    }

    @Override
    public final int available() throws IOException {
        // Never reports more bytes than the budget allows.
        return (int) Math.min((long) this.in.available(), this.remaining);
    }

    @Override
    public final synchronized void mark(int readlimit) {
        this.in.mark(readlimit);
        this.markPosition = this.remaining;
    }

    @Override
    public final int read() throws IOException {
        // Reports end of stream when the budget is spent, even if the wrapped stream has more
        // data.
        if (this.remaining == 0) {
            return -1;
        }
        int b = this.in.read();
        if (b != -1) {
            this.remaining--;
        }
        return b;
    }

    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        // The request is shortened to fit the budget: with 10 bytes left and length 4096, only 10
        // are asked for.
        int read = this.in.read(b, offset, (int) Math.min((long) length, this.remaining));
        if (read != -1) {
            this.remaining -= (long) read;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Both checks come before the wrapped stream is reset, so a failure leaves the position
        // and the budget unchanged.
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        long markPosition = this.markPosition;
        if (markPosition == -1) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        this.remaining = markPosition;
    }

    @Override
    public final long skip(long n) throws IOException {
        // With the budget at zero this asks to skip 0 bytes.
        long skipped = this.in.skip(Math.min(n, this.remaining));
        this.remaining -= skipped;
        return skipped;
    }
}
