/*
 * Wraps another media period and shifts every position by a fixed offset. Times passed in are
 * reduced by offsetUs before they reach the wrapped period, and times coming back have offsetUs
 * added. selectTracks wraps the sample streams the same way, so their timestamps stay in the outer
 * timeline. prepare records the caller's callback and registers this wrapper with the wrapped
 * period. Later preparation and loading callbacks therefore reach the caller naming the wrapper
 * rather than the inner period.
 */
package unnamed;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    /**
     * Assigned only in prepare, and the two callback forwards dereference it, so they require
     * prepare to have run first.
     */
    public MediaPeriod.Callback callback;
    public final long offsetUs;
    public final MediaPeriod wrapped;

    public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
        this.wrapped = mediaPeriod;
        this.offsetUs = offsetUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        // With offsetUs 1,000,000 and positionUs 5,000,000, the wrapped period adjusts 4,000,000,
        // and a result of 3,900,000 comes back as 4,900,000.
        return this.wrapped.getAdjustedSeekPositionUs(positionUs - this.offsetUs, seekParameters) + this.offsetUs;
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream2[] streams, boolean[] streamResetFlags, long positionUs) {
        int length;
        SampleStream2[] childStreams = new SampleStream2[streams.length];
        int i = 0;
        int i2 = 0;
        while (true) {
            length = streams.length;
            if (i2 >= length) {
                break;
            }
            // Every non-null entry must be a TimeOffsetSampleStream or this cast fails; the
            // wrapped period only ever sees the unwrapped inner streams.
            TimeOffsetSampleStream offsetStream = (TimeOffsetSampleStream) streams[i2];
            childStreams[i2] = offsetStream != null ? offsetStream.sampleStream : null;
            i2++;
        }
        MediaPeriod mediaPeriod = this.wrapped;
        long selectedPositionUs = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs - this.offsetUs);
        for (; i < length; i++) {
            SampleStream2 childStream = childStreams[i];
            if (childStream == null) {
                streams[i] = null;
            } else {
                SampleStream2 stream = streams[i];
                // A new wrapper is created only when the slot was empty or its wrapper holds a
                // different inner stream, so streams the wrapped period kept retain their existing
                // wrapper objects.
                if (stream == null || ((TimeOffsetSampleStream) stream).sampleStream != childStream) {
                    streams[i] = new TimeOffsetSampleStream(childStream, this.offsetUs);
                }
            }
        }
        return selectedPositionUs + this.offsetUs;
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader2 sequenceableLoader) {
        MediaPeriod.Callback mediaPeriodCallback = this.callback;
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        this.wrapped.discardBuffer(positionUs - this.offsetUs, toKeyframe);
    }

    @Override
    public final void prepare(MediaPeriod.Callback mediaPeriodCallback, long positionUs) {
        this.callback = mediaPeriodCallback;
        this.wrapped.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        // Rebuilds the loading info with the same speed and rebuffer time, but with the playback
        // position moved into the wrapped period's timeline.
        SeekState builder = new SeekState(0);
        long playbackPositionUs = loadingInfo.playbackPositionUs;
        builder.playbackSpeed = loadingInfo.playbackSpeed;
        builder.lastRebufferRealtimeMs = loadingInfo.lastRebufferRealtimeMs;
        builder.playbackPositionUs = playbackPositionUs - this.offsetUs;
        LoadingInfo loadingInfo2 = new LoadingInfo(builder);
        return this.wrapped.continueLoading(loadingInfo2);
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriod.Callback mediaPeriodCallback = this.callback;
        mediaPeriodCallback.onPrepared(this);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.wrapped.getBufferedPositionUs();
        // Long.MIN_VALUE passes through unchanged, since adding the offset would turn the sentinel
        // into an ordinary-looking position.
        return bufferedPositionUs == Long.MIN_VALUE ? Long.MIN_VALUE : bufferedPositionUs + this.offsetUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.wrapped.getNextLoadPositionUs();
        return nextLoadPositionUs == Long.MIN_VALUE ? Long.MIN_VALUE : nextLoadPositionUs + this.offsetUs;
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.wrapped.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        return this.wrapped.isLoading();
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.wrapped.maybeThrowPrepareError();
    }

    @Override
    public final long readDiscontinuity() {
        long readDiscontinuity = this.wrapped.readDiscontinuity();
        // This sentinel is returned unchanged for the same reason: only real positions are
        // shifted.
        if (readDiscontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return readDiscontinuity + this.offsetUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.wrapped.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        return this.wrapped.seekToUs(positionUs - this.offsetUs) + this.offsetUs;
    }
}
