/*
 * Renderer that accepts only the "application/x-camera-motion" sample type. In render it reads
 * samples from its source, decodes each 16-byte payload into three floats and passes them, with a
 * stream-relative timestamp, to the listener installed through handleMessage. onPositionReset and
 * close both call onCameraMotionReset on the listener, and onPositionReset also clears
 * lastTimestampUs. buffer and scratch are reused for every sample. isReady always returns true.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends RendererBase {
    public final DecoderInputBuffer buffer;
    /**
     * Null until handleMessage receives message type 8. While it is null, samples are still read
     * and lastTimestampUs still advances, but nothing is decoded or reported.
     */
    public CameraMotionListener listener;
    /**
     * Timestamp of the last sample read, which bounds how far render reads ahead. It is set to
     * Long.MIN_VALUE after a reset.
     */
    public long lastTimestampUs;
    public final ParsableByteArray scratch;

    public CameraMotionRenderer() {
        super(6);
        this.buffer = new DecoderInputBuffer(1);
        this.scratch = new ParsableByteArray();
    }

    @Override
    public final int supportsFormat(io.bidmachine.media3.common.b format) {
        if ("application/x-camera-motion".equals(format.n)) {
            return CapabilityFlags.create(4, 0, 0, 0);
        }
        return CapabilityFlags.create(0, 0, 0, 0);
    }

    @Override
    public final void close() {
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final void handleMessage(int i, Object obj) {
        // Only message type 8 is handled. The object is cast, so a value of another type throws
        // ClassCastException.
        if (i == 8) {
            this.listener = (CameraMotionListener) obj;
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onPositionReset(long j, boolean z) {
        // Long.MIN_VALUE sits below any position plus 100000, so the next render call reads again
        // after a seek.
        this.lastTimestampUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.listener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void render(long j, long j2) {
        float[] fArr;
        // Reads ahead until the last sample's time reaches position plus 100000. For example, at
        // position 2,000,000 it keeps reading until a sample at 2,100,000 or later has been read,
        // or until the stream ends.
        while (!hasReadStreamToEnd() && this.lastTimestampUs < 100000 + j) {
            DecoderInputBuffer decoderInputBuffer = this.buffer;
            // Clearing the buffer and resetting the format holder keeps the previous sample's data
            // out of this read.
            decoderInputBuffer.clear();
            TypedHolder3 typedHolder3 = this.formatHolder;
            typedHolder3.reset();
            // Any result other than -4, or a buffer carrying flag 4, ends this render call. The
            // loop resumes on the next call.
            if (readSource(typedHolder3, decoderInputBuffer, 0) != -4 || decoderInputBuffer.hasFlag(4)) {
                return;
            }
            long j3 = decoderInputBuffer.timeUs;
            this.lastTimestampUs = j3;
            // Samples earlier than the last reset position only advance lastTimestampUs and are
            // never reported.
            boolean z = j3 < this.lastResetPositionUs;
            if (this.listener != null && !z) {
                decoderInputBuffer.flip();
                ByteBuffer byteBuffer = decoderInputBuffer.data;
                int i = Util2.SDK_INT;
                // Payload: 4 skipped bytes followed by three little-endian floats
                if (byteBuffer.remaining() != 16) {
                    // Payloads of any other size are skipped without notifying the listener.
                    fArr = null;
                } else {
                    byte[] array = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    ParsableByteArray parsableByteArray = this.scratch;
                    parsableByteArray.reset(array, limit);
                    // arrayOffset is added because the backing array may start before the buffer's
                    // own data.
                    parsableByteArray.setPosition(byteBuffer.arrayOffset() + 4);
                    float[] fArr2 = new float[3];
                    for (int i2 = 0; i2 < 3; i2++) {
                        fArr2[i2] = Float.intBitsToFloat(parsableByteArray.readLittleEndianInt());
                    }
                    fArr = fArr2;
                }
                if (fArr != null) {
                    // The reported time is relative to the stream offset. For example, a sample at
                    // 5,000,000 with offset 1,000,000 is reported as 4,000,000.
                    this.listener.onCameraMotion(this.lastTimestampUs - this.streamOffsetUs, fArr);
                }
            }
        }
    }
}
