/*
 * Reads samples for one track from a sample queue on behalf of an owner. Nothing is read or
 * skipped while owner.k() is true. When owner.w is set, reading and skipping stop at the boundary
 * that index gives for this track. The track's format is passed to owner.h once, before the first
 * read or the first skip that moves past at least one sample.
 */
package unnamed;

public final class SampleTrackReader implements kfe {

    public final q42 owner;
    public final q42 stream;
    public final jfe sampleQueue;
    public final int track;

    public boolean formatSent;

    public SampleTrackReader(q42 owner, q42 stream, jfe sampleQueue, int track) {
        this.owner = owner;
        this.stream = stream;
        this.sampleQueue = sampleQueue;
        this.track = track;
    }

    @Override
    public final void maybeThrowError() {
        // Do nothing.
    }

    @Override
    public final boolean isReady() {
        // Not ready while owner.k() is true, even if the queue holds data.
        return !owner.k() && sampleQueue.z(owner.A);
    }

    @Override
    public final int b(
            su3 formatHolder,
            zd3 buffer,
            int readFlags) {

        // Returns -3 without touching the queue while owner.k() is true.
        if (owner.k()) {
            return -3;
        }

        h11 chunkIndex = owner.w;
        if (chunkIndex != null) {
            // Nothing is read once the read index has reached this track's boundary in the index.
            int discardEndIndex = chunkIndex.c(track + 1);
            int readIndex = sampleQueue.u();
            if (discardEndIndex <= readIndex) {
                return -3;
            }
        }

        // The format must be sent before the queue read so that it precedes the first sample
        // reported.
        sendFormat();
        return sampleQueue.E(
                formatHolder, buffer, readFlags, owner.A);
    }

    @Override
    public final int skipData(long positionUs) {
        if (owner.k()) {
            return 0;
        }

        // Skips nothing while owner.k() is true; otherwise the count comes from the queue for the
        // given position.
        int skipCount = sampleQueue.w(positionUs, owner.A);
        h11 chunkIndex = owner.w;
        if (chunkIndex != null) {
            // Don't skip beyond this track's boundary in the index.
            int skipLimit = chunkIndex.c(track + 1);
            int readIndex = sampleQueue.u();
            // For example, 5 skippable samples, a boundary of 10 and a read index of 8 clamp the
            // skip to 2.
            skipCount = Math.min(skipCount, skipLimit - readIndex);
        }
        sampleQueue.J(skipCount);
        // A skip of 0 leaves the format unsent.
        if (skipCount > 0) {
            sendFormat();
        }
        return skipCount;
    }

    // Internal methods.

    public final void sendFormat() {
        // formatSent makes the report happen once for this reader.
        if (!formatSent) {
            owner.h.b(
                    owner.c[track],
                    owner.d[track],
                    0,
                    null,
                    owner.u);
            formatSent = true;
        }
    }

}
