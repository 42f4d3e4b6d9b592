/*
 * Writes gzip-framed data to a BufferChain. The constructor queues a ten-byte header, and each
 * write feeds its bytes into a CRC32 and then into a raw deflater. Close finishes the deflate
 * stream and appends a trailer holding the CRC32 and the uncompressed length. Close still releases
 * the deflater and the buffering sink when an earlier step failed, then rethrows the first
 * failure.
 */
package unnamed;

import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class GzipSink implements Sink2 {
    public final BufferingSink bufferedSink;
    public final Deflater deflater;
    public final DeflatingSink deflaterSink;
    public final CRC32 checksum;
    public boolean closed;

    public GzipSink(BufferChain sink) {
        BufferingSink bufferingSink = new BufferingSink(sink);
        this.bufferedSink = bufferingSink;
        // Level -1 selects the default compression level, and nowrap true emits raw deflate with
        // no zlib wrapper, since gzip supplies its own framing.
        Deflater deflater = new Deflater(-1, true);
        this.deflater = deflater;
        DeflatingSink deflatingSink = new DeflatingSink(bufferingSink, deflater);
        this.deflaterSink = deflatingSink;
        CRC32 crc32 = new CRC32();
        this.checksum = crc32;
        // gzip header: magic, deflate method, no flags, no mtime, no extra flags, unknown OS
        BufferChain bufferChain = bufferingSink.buffer;
        bufferChain.writeShort(8075);
        bufferChain.writeByte(8);
        bufferChain.writeByte(0);
        bufferChain.writeInt(0);
        bufferChain.writeByte(0);
        bufferChain.writeByte(0);
    }

    @Override
    public final void write(BufferChain buffer, long byteCount) {
        buffer.getClass();
        // A negative count is rejected, and a count of zero touches neither the checksum nor the
        // deflater.
        if (byteCount < 0) {
            ImageTransformHelper.throwArgument(DebugLogFormatter.concatLong(byteCount, "byteCount < 0: "));
            return;
        }
        if (byteCount != 0) {
            Segment segment = buffer.head;
            segment.getClass();
            long j = byteCount;
            // Walks the segments from the head, checksumming at most limit - pos bytes of each,
            // until byteCount bytes are covered. Only then are the same bytes handed to the
            // deflating sink.
            while (j > 0) {
                int chunk = (int) Math.min(j, segment.limit - segment.pos);
                this.checksum.update(segment.data, segment.pos, chunk);
                j -= (long) chunk;
                segment = segment.next;
                segment.getClass();
            }
            this.deflaterSink.write(buffer, byteCount);
        }
    }

    @Override
    public final void close() {
        Deflater deflater = this.deflater;
        BufferingSink bufferedSink = this.bufferedSink;
        // A second close does nothing.
        if (this.closed) {
            return;
        }
        Throwable th = null;
        try {
            DeflatingSink deflatingSink = this.deflaterSink;
            ((Deflater) deflatingSink.deflater).finish();
            deflatingSink.deflate(false);
            int crc = (int) this.checksum.getValue();
            BufferChain bufferChain = bufferedSink.buffer;
            if (bufferedSink.closed) {
                throw new IllegalStateException("closed");
            }
            // gzip stores its trailer fields little-endian, so each int is byte-swapped before
            // writeInt.
            bufferChain.writeInt(InteropUtils.swapEndian(crc));
            bufferedSink.emitCompleteSegments();
            // getBytesRead counts uncompressed input, and the int cast keeps its low 32 bits,
            // which is the size modulo 2^32 that gzip records.
            int bytesRead = (int) deflater.getBytesRead();
            if (bufferedSink.closed) {
                throw new IllegalStateException("closed");
            }
            bufferChain.writeInt(InteropUtils.swapEndian(bytesRead));
            bufferedSink.emitCompleteSegments();
        } catch (Throwable th1) {
            th = th1;
        }
        try {
            deflater.end();
        } catch (Throwable th2) {
            if (th == null) {
                th = th2;
            }
        }
        try {
            bufferedSink.close();
        } catch (Throwable th3) {
            if (th == null) {
                th = th3;
            }
        }
        // The sink is marked closed even when a step threw, so a repeated close does not write the
        // trailer again.
        this.closed = true;
        if (th != null) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void flush() {
        // Pushes pending compressed bytes downstream; the trailer is written only by close.
        this.deflaterSink.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.bufferedSink.sink.timeout();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
