/*
 * Wraps a MediaPeriod so that the outside sees its timeline shifted later by offsetUs. Positions
 * coming in are moved to the inner timeline by subtracting the offset, and positions going out are
 * moved back by adding it, while the end-of-source and unset sentinels pass through unchanged. The
 * wrapper also serves as the inner period's callback, so prepare must run first to store the outer
 * callback that preparation and loading requests are relayed to, with this wrapper reported as the
 * period. Sample streams handed out are wrapped in OffsetSampleStream with the same offset.
 */
package unnamed;

public final class OffsetMediaPeriod2 implements MediaPeriod, MediaPeriod.Callback {
    public MediaPeriod.Callback callback;
    public final long offsetUs;
    public final MediaPeriod source;

    public OffsetMediaPeriod2(MediaPeriod source, long offsetUs) {
        this.source = source;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean continueLoading(LoadProgress progress) {
        // Rebuilds the load progress with only the playback position shifted, copying speed and
        // start position as they are; for example outer 5,000,000 with offset 1,000,000 becomes
        // 4,000,000.
        SeekState seekState = new SeekState(0);
        long positionUs = progress.positionUs;
        seekState.speed = progress.speed;
        seekState.startPositionUs = progress.startPositionUs;
        seekState.positionUs = positionUs - this.offsetUs;
        return this.source.continueLoading(new LoadProgress(seekState));
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader loader) {
        // Reports this wrapper instead of the inner loader, so the outer owner sees the object it
        // holds; callback stays null until prepare runs.
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        // Substitutes this wrapper for the inner period in the same way when preparation
        // completes.
        this.callback.onPrepared(this);
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        this.source.discardBuffer(positionUs - this.offsetUs, toKeyframe);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekSettings) {
        long offset = this.offsetUs;
        // Shifts the position in, lets the inner period adjust it, then shifts the adjusted result
        // back out.
        return this.source.getAdjustedSeekPositionUs(positionUs - offset, seekSettings) + offset;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.source.getBufferedPositionUs();
        // Long.MIN_VALUE marks the end of the source and is returned as is, because adding the
        // offset would change the sentinel.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + bufferedPositionUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.source.getNextLoadPositionUs();
        // Passes the sentinel through in the same way as the buffered position.
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + nextLoadPositionUs;
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        return this.source.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        return this.source.isLoading();
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.source.maybeThrowPrepareError();
    }

    @Override
    public final void prepare(MediaPeriod.Callback callback, long positionUs) {
        // The outer callback is stored before the inner prepare, because the inner period reports
        // back through this wrapper's onPrepared, which reads it.
        this.callback = callback;
        this.source.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final long readDiscontinuity() {
        long readDiscontinuity = this.source.readDiscontinuity();
        // Returns this sentinel unshifted; any other discontinuity position is moved to the outer
        // timeline.
        if (readDiscontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return this.offsetUs + readDiscontinuity;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.source.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        long offset = this.offsetUs;
        return this.source.seekToUs(positionUs - offset) + offset;
    }

    @Override
    public final long selectTracks(SelectedTrack[] selections, boolean[] retainFlags, SampleStream[] streams, boolean[] resetFlags, long positionUs) {
        // unwrap the offset streams before handing them to the wrapped period
        SampleStream[] innerStreams = new SampleStream[streams.length];
        int i = 0;
        for (int j = 0; j < streams.length; j++) {
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[j];
            // Null slots stay null, and a non-null slot must be an OffsetSampleStream or the cast
            // fails.
            innerStreams[j] = offsetSampleStream != null ? offsetSampleStream.stream : null;
        }
        long offset = this.offsetUs;
        // The inner period may keep, replace or clear entries of innerStreams, and the position it
        // returns is in inner time.
        long selectTracks = this.source.selectTracks(selections, retainFlags, innerStreams, resetFlags, positionUs - offset);
        while (true) {
            if (i >= streams.length) {
                break;
            }
            SampleStream innerStream = innerStreams[i];
            // When the selection clears an inner stream, the outer slot is cleared too.
            if (innerStream == null) {
                streams[i] = null;
            } else {
                SampleStream existing = streams[i];
                // Rewraps only when the inner stream changed, so an unchanged selection keeps the
                // same outer wrapper object.
                if (existing == null || ((OffsetSampleStream) existing).stream != innerStream) {
                    streams[i] = new OffsetSampleStream(innerStream, offset);
                }
            }
            i++;
        }
        // Converts the inner start position back; for example inner 0 with offset 2,000,000 gives
        // 2,000,000.
        return selectTracks + offset;
    }
}
