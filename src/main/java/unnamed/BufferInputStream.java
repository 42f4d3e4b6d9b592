/*
 * Adapts three kinds of byte source to java.io.InputStream, choosing behavior on every call by the
 * kind field. Kind 0 reads straight from an in-memory BufferChain and kind 1 from a ByteBuffer.
 * Any other kind reads from a RealSource whose BufferChain is refilled from its upstream source,
 * up to 8192 bytes at a time, whenever it runs empty. Only the RealSource kind checks a closed
 * flag, routing to CoroutineErrors.illegalState when set, and only the ByteBuffer kind overrides
 * mark and reset, mapping them onto the buffer's own mark.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;

public final class BufferInputStream extends InputStream {
    /**
     * Selects the source variant: 0 for BufferChain, 1 for ByteBuffer, anything else for
     * RealSource; every method casts source according to it, so the two must agree.
     */
    public final int kind;
    public final Object source;

    /**
     * The caller's kind decides how obj is cast later: as a BufferChain for 0, as a RealSource for
     * 2.
     */
    public BufferInputStream(BufferedByteSource obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.io.InputStream
    public final int available() {
        switch (this.kind) {
            case 0:
                // Reports the whole buffered size clamped to the int range: a size of
                // 3_000_000_000 returns 2147483647.
                return (int) Math.min(((BufferChain) this.source).size, 2147483647L);
            case 1:
                return ((ByteBuffer) this.source).remaining();
            default:
                RealSource realSource = (RealSource) this.source;
                if (!realSource.closed) {
                    // Counts only bytes already buffered and makes no upstream read, so 0 here
                    // does not mean end of stream.
                    return (int) Math.min(realSource.buffer.size, 2147483647L);
                }
                CoroutineErrors.illegalState("closed");
                return 0;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // Kind 0 ignores close, kind 2 closes the RealSource, and kind 1 falls to
        // InputStream.close, which does nothing.
        switch (this.kind) {
            case 0:
                return;
            case 2:
                ((RealSource) this.source).close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override // java.io.InputStream
    public void mark(int i) {
        // The ByteBuffer kind records a mark at its current position and ignores the read limit,
        // since the whole buffer stays readable.
        switch (this.kind) {
            case 1:
                ((Buffer) (ByteBuffer) this.source).mark();
                return;
            default:
                super.mark(i);
                return;
        }
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        switch (this.kind) {
            case 1:
                return true;
            default:
                return super.markSupported();
        }
    }

    @Override // java.io.InputStream
    public final int read() {
        switch (this.kind) {
            case 0:
                BufferChain bufferChain = (BufferChain) this.source;
                if (bufferChain.size > 0) {
                    // Masking turns the signed byte into 0..255 so that only -1 signals end of
                    // stream; byte 0xFF, which is -1 as a byte, becomes 255.
                    return bufferChain.readByte() & 255;
                }
                return -1;
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                if (!byteBuffer.hasRemaining()) {
                    return -1;
                }
                return byteBuffer.get() & 255;
            default:
                RealSource realSource2 = (RealSource) this.source;
                BufferChain bufferChain2 = realSource2.buffer;
                if (!realSource2.closed) {
                    // Refills only when the buffer is empty, asking upstream for up to 8192 bytes;
                    // -1 from upstream means end of stream.
                    if (bufferChain2.size != 0 || realSource2.source.read(bufferChain2, 8192L) != -1) {
                        return bufferChain2.readByte() & 255;
                    }
                    return -1;
                }
                CoroutineErrors.illegalState("closed");
                return 0;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) {
        switch (this.kind) {
            case 0:
                bArr.getClass();
                return ((BufferChain) this.source).read(bArr, i, i2);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                if (!byteBuffer.hasRemaining()) {
                    return -1;
                }
                // Copies no more than remains: a request for 100 bytes with 40 left copies and
                // returns 40.
                int min = Math.min(i2, byteBuffer.remaining());
                byteBuffer.get(bArr, i, min);
                return min;
            default:
                bArr.getClass();
                RealSource realSource = (RealSource) this.source;
                BufferChain bufferChain = realSource.buffer;
                if (!realSource.closed) {
                    // Bounds are checked before any refill, so bad arguments never cause an
                    // upstream read.
                    RangeChecks.checkOffsetAndCount(bArr.length, i, i2);
                    if (bufferChain.size != 0 || realSource.source.read(bufferChain, 8192L) != -1) {
                        // At most one refill happens per call, so the count returned can be below
                        // i2 even when upstream has more data.
                        return bufferChain.read(bArr, i, i2);
                    }
                    return -1;
                }
                CoroutineErrors.illegalState("closed");
                return 0;
        }
    }

    @Override // java.io.InputStream
    public void reset() throws IOException {
        switch (this.kind) {
            case 1:
                try {
                    ((Buffer) (ByteBuffer) this.source).reset();
                    return;
                } catch (InvalidMarkException e) {
                    throw new IOException(e);
                }
            default:
                super.reset();
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0:
                return ((BufferChain) this.source) + ".inputStream()";
            case 2:
                return ((RealSource) this.source) + ".inputStream()";
            default:
                return super.toString();
        }
    }

    public BufferInputStream(com.ralrero.protobuf.r5 protoByteSource) {
        this.kind = 1;
        ByteBuffer byteBuffer = protoByteSource.b;
        // slice() gives this stream its own position and limit, starting at the source buffer's
        // current position, so reading here leaves protoByteSource.b's position unchanged.
        this.source = byteBuffer.slice();
    }

    private final void noOp() {
    }

    @Override // java.io.InputStream
    public long transferTo(OutputStream outputStream) throws IOException {
        switch (this.kind) {
            case 2:
                outputStream.getClass();
                RealSource realSource = (RealSource) this.source;
                BufferChain bufferChain = realSource.buffer;
                long j = 0;
                if (!realSource.closed) {
                    while (bufferChain.size != 0 || realSource.source.read(bufferChain, 8192L) != -1) {
                        long j2 = bufferChain.size;
                        // The total grows by each whole batch before its segments are written.
                        j += j2;
                        RangeChecks.checkOffsetAndCount(j2, 0L, j2);
                        Segment segment = bufferChain.head;
                        // write out each buffered segment, recycling the ones fully consumed
                        while (j2 > 0) {
                            segment.getClass();
                            // Writes at most the readable part of the current segment, limit minus
                            // pos.
                            int min = (int) Math.min(j2, segment.limit - segment.pos);
                            outputStream.write(segment.data, segment.pos, min);
                            int i = segment.pos + min;
                            segment.pos = i;
                            long j3 = min;
                            // The size shrinks after every write, so the buffer stays consistent
                            // if a later write throws.
                            bufferChain.size -= j3;
                            j2 -= j3;
                            // A fully read segment is unlinked and the next one becomes head
                            // before the old one goes back to the pool.
                            if (i == segment.limit) {
                                Segment next = segment.pop();
                                bufferChain.head = next;
                                SegmentPool.recycle(segment);
                                segment = next;
                            }
                        }
                    }
                    return j;
                }
                CoroutineErrors.illegalState("closed");
                return 0L;
            default:
                return super.transferTo(outputStream);
        }
    }
}
