/*
 * Produces, on each get call, either a value from AsynchronousMediaCodecAdapter.Factory (variants
 * 0 and 3) or a new, unstarted HandlerThread named from the thread index and an ExoPlayer
 * MediaCodec prefix.
 */
package unnamed;

import android.os.HandlerThread;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;

public final class MediaCodecThreadSupplier implements ValueProvider11 {
    public final int variant;
    public final int threadIndex;

    public MediaCodecThreadSupplier(int threadIndex, int variant) {
        this.variant = variant;
        this.threadIndex = threadIndex;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        int index = this.threadIndex;
        // Variants 1 and 2 use the async-adapter prefix, and 4 and any other value use the
        // queueing-thread prefix; 1 and 4 build the name with IndexLabels, the rest with
        // TrackLabels.
        switch (variant) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(index);
            case 1:
                return new HandlerThread(IndexLabels.append(index, "ExoPlayer:MediaCodecAsyncAdapter:"));
            case 2:
                return new HandlerThread(TrackLabels.append(index, "ExoPlayer:MediaCodecAsyncAdapter:"));
            case 3:
                return AsynchronousMediaCodecAdapter.Factory.b(index);
            case 4:
                return new HandlerThread(IndexLabels.append(index, "ExoPlayer:MediaCodecQueueingThread:"));
            default:
                return new HandlerThread(TrackLabels.append(index, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
