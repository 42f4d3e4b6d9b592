/*
 * Combines player, media, bandwidth and DRM listener interfaces with renderer-level audio and
 * video callbacks, so one implementer receives decoder, format, frame, underrun and error events
 * together. Besides notifications, it has calls that bind or update state: setPlayer passes a
 * player together with a Looper, updateMediaPeriodQueue passes a queue and the reading period, and
 * notifySeekStarted and release carry no arguments. The interface itself imposes no order on these
 * calls.
 */
package unnamed;

import android.os.Looper;

public interface PlayerListener extends PlayerEvents.Listener, MediaEventListener, BandwidthEvents.Listener, DrmEventListener {
    void onAudioEnabled(DecoderStats counters);

    void onAudioSessionIdChanged(int audioSessionId);

    void setPlayer(androidx.media3.exoplayer.e player, Looper looper);

    void onAudioDisabled(DecoderStats counters);

    void onVideoEnabled(DecoderStats counters);

    /**
     * Reports a renderer by its index, together with a state code and an enabled flag.
     */
    void onRendererStateChanged(int rendererIndex, int state, boolean enabled);

    void onVideoDisabled(DecoderStats counters);

    void onAudioTrackReleased(ProgramUtils trackInfo);

    void onAudioTrackInitialized(ProgramUtils trackInfo);

    void onVideoInputFormatChanged(androidx.media3.common.b format, DecoderReuseInfo decoderReuseInfo);

    void onVideoSizeChanged(VideoSizeInfo size);

    void onAudioInputFormatChanged(androidx.media3.common.b format, DecoderReuseInfo decoderReuseInfo);

    void updateMediaPeriodQueue(ChannelMaskCache queue, PeriodKey readingPeriod);

    void notifySeekStarted();

    void release();

    void onAudioCodecError(Exception decoderException);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioSinkError(Exception audioSinkError);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDroppedFrames(int droppedFrameCount, long elapsedMs);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onVideoCodecError(Exception cause);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDecoderReleased(String decoderName);

    /**
     * The offset is a total in microseconds across frameCount frames, so the mean per frame is the
     * total divided by frameCount.
     */
    void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount);
}
