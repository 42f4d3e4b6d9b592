/*
 * Track output that throws all sample data away and ignores both format and sample metadata.
 */
package unnamed;

public final class PassthroughTrackOutput implements wkgTrackOutput {
    public final byte[] scratch = new byte[4096];

    @Override
    public final void writeSampleData(ParsableByteArray source, int length, int part) {
        source.skipBytes(length);
    }

    @Override
    public final int readSampleData(ByteReader input, int length, boolean allowEndOfInput) {
        byte[] buffer = this.scratch;
        // At most 4096 bytes are consumed per call (a length of 10000 returns 4096), so a caller
        // must loop; end of input gives -1 only when allowed, otherwise Failures.endOfInput is
        // called.
        int bytesRead = input.read(buffer, 0, Math.min(buffer.length, length));
        if (bytesRead != -1) {
            return bytesRead;
        }
        if (allowEndOfInput) {
            return -1;
        }
        Failures.endOfInput();
        return 0;
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
    }

    @Override
    public final void format(io.bidmachine.media3.common.b format) {
    }
}
