/*
 * Media source that builds one HLS media period for each createPeriod call and publishes a
 * single-period timeline for the current media item. prepareSourceInternal must run first, on a
 * thread with a Looper: it stores the transfer listener that later periods' data sources receive,
 * sets up and prepares loadErrorHandler, and publishes a first placeholder timeline.
 * updateTimelineIfNeeded records a time value and two flags and republishes the timeline when any
 * of them changes. releasePeriod tears down one period and releaseSourceInternal releases
 * loadErrorHandler; the media item is read and replaced under the object's lock.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

import android.os.Looper;

public final class MediaSourceAdapter extends BaseMediaSource implements MediaSourceEventListener2 {
    public final DataSource.Factory dataSourceFactory;
    public final DrmSessionManager2 sourceInfo;
    public final ExtractorProvider.Factory drmSessionFactory;
    public boolean isPrepared;
    public final androidx.media3.common.b format;
    public boolean isSeekable;
    public boolean pendingUpdate;
    public final LoadErrorHandler loadErrorHandler;
    public Config mediaItemHolder;
    public long timeUs;
    public TransferListener transferListener;
    public final int continueLoadingCount;
    public boolean timelineIsPlaceholder;

    public MediaSourceAdapter(Config mediaItem, DataSource.Factory dataSourceFactory, CallbackAdapter2 drmSessionFactory, LoadErrorHandler loadErrorHandler, DrmSessionManagerImpl sourceInfo, int continueLoadingCount, androidx.media3.common.b bVar) {
        this.mediaItemHolder = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionFactory = drmSessionFactory;
        this.loadErrorHandler = loadErrorHandler;
        this.sourceInfo = sourceInfo;
        this.continueLoadingCount = continueLoadingCount;
        this.format = bVar;
        // The timeline stays a placeholder until the first updateTimelineIfNeeded call that
        // republishes.
        this.timelineIsPlaceholder = true;
        // This value marks an unknown time; updateTimelineIfNeeded replaces an incoming value
        // equal to it with the stored timeUs.
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final synchronized void updateMediaItem(Config config) {
        this.mediaItemHolder = config;
    }

    @Override
    public final MediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long j) {
        // Each period gets its own DataSource; the transfer listener is attached only if
        // prepareSourceInternal has stored one.
        DataSource createDataSource = this.dataSourceFactory.createDataSource();
        TransferListener transferListener = this.transferListener;
        if (transferListener != null) {
            createDataSource.addTransferListener(transferListener);
        }
        MediaItem2 mediaItem2 = getMediaItem().item;
        // The getClass calls act as null checks: a null item or playerId throws
        // NullPointerException here, before any period is built.
        mediaItem2.getClass();
        this.playerId.getClass();
        // The item's durationMs is converted to microseconds with msToUs, and this object is
        // passed as one of the period's collaborators.
        return new HlsMediaPeriod(mediaItem2.uri, createDataSource, this.drmSessionFactory.createExtractor(), this.loadErrorHandler, new EventListenerEntry(this.drmEventDispatcher.listeners, 0, mediaPeriodId), this.sourceInfo, createEventDispatcher(mediaPeriodId), this, allocator, mediaItem2.cacheKey, this.continueLoadingCount, this.format, DefaultTag.msToUs(mediaItem2.durationMs), null);
    }

    @Override
    public final synchronized Config getMediaItem() {
        return this.mediaItemHolder;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        // Only periods built by createPeriod can be released; any other MediaPeriod throws
        // ClassCastException.
        HlsMediaPeriod hlsMediaPeriod = (HlsMediaPeriod) mediaPeriod;
        // Sample queues are released only if the period was prepared; each queue's DRM session is
        // released and cleared, and its upstream format is reset with it.
        if (hlsMediaPeriod.prepared) {
            for (HlsSampleStream3 hlsSampleStream3 : hlsMediaPeriod.sampleQueues) {
                hlsSampleStream3.preRelease();
                DrmSession drmSession = hlsSampleStream3.currentDrmSession;
                if (drmSession != null) {
                    drmSession.release(hlsSampleStream3.drmEventDispatcher);
                    hlsSampleStream3.currentDrmSession = null;
                    hlsSampleStream3.upstreamFormat = null;
                }
            }
        }
        // After the loader is released, pending handler messages are removed and the callback is
        // cleared so no queued work reaches the released period's caller.
        hlsMediaPeriod.loader.release(hlsMediaPeriod);
        hlsMediaPeriod.handler.removeCallbacksAndMessages(null);
        hlsMediaPeriod.callback = null;
        hlsMediaPeriod.released = true;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public final void prepareSourceInternal(TransferListener transferListener) {
        // Stored before any period exists so every later createPeriod call can attach it.
        this.transferListener = transferListener;
        Looper myLooper = Looper.myLooper();
        // Looper.myLooper is null on a thread without a Looper, and getClass then throws
        // NullPointerException, so this must run on a Looper thread.
        myLooper.getClass();
        Playback playback = this.playerId;
        playback.getClass();
        this.loadErrorHandler.setPlayer(myLooper, playback);
        this.loadErrorHandler.prepare();
        // timelineIsPlaceholder is still true at this point, so the first published timeline is
        // wrapped in ForwardingTimeline.
        refreshSourceInfo();
    }

    @Override
    public final void releaseSourceInternal() {
        this.loadErrorHandler.release();
    }

    public final void refreshSourceInfo() {
        long j = this.timeUs;
        boolean z = this.isPrepared;
        boolean z2 = this.isSeekable;
        Config mediaItem = getMediaItem();
        // Both leading values are the unknown-time marker, timeUs fills the next two slots, and
        // the item's liveConfiguration is passed only while isSeekable is true.
        SinglePeriodTimeline singlePeriodTimeline = new SinglePeriodTimeline(-9223372036854775807L, -9223372036854775807L, j, j, 0L, 0L, z, false, false, null, mediaItem, z2 ? mediaItem.liveConfiguration : null);
        publishTimeline(this.timelineIsPlaceholder ? new ForwardingTimeline(singlePeriodTimeline) : singlePeriodTimeline);
    }

    public final void updateTimelineIfNeeded(long j, SeekableSource seekableSource, boolean z) {
        // Returns without any change when the previous call saw a source that was not ready and
        // this call sees a ready one; pendingUpdate then keeps its value.
        if (this.pendingUpdate && seekableSource.isReady()) {
            return;
        }
        this.pendingUpdate = !seekableSource.isReady();
        if (j == -9223372036854775807L) {
            // Example: an incoming marker value with timeUs at 5,000,000 keeps 5,000,000.
            j = this.timeUs;
        }
        boolean isSeekable = seekableSource.isSeekable();
        // Republishes only on the first real update or on a change; a call with the same time and
        // flags after that publishes nothing.
        if (this.timelineIsPlaceholder || this.timeUs != j || this.isPrepared != isSeekable || this.isSeekable != z) {
            this.timeUs = j;
            this.isPrepared = isSeekable;
            this.isSeekable = z;
            this.timelineIsPlaceholder = false;
            refreshSourceInfo();
        }
    }
}
