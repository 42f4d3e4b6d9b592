/*
 * Declares the calls through which playback drives a renderer. It is enabled with formats, a
 * sample stream and offsets, rendered at a position, has its stream replaced or marked final, and
 * is queried for state, readiness and end. Default methods supply empty hooks, refuse every skip,
 * and pick a render interval from the state and readiness.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.SampleStream;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface MediaRenderer extends MessageTarget {

    /**
     * Source-retained type-use annotations with no members; both are discarded after compilation.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE_USE})
    @interface SourceTypeUseMarker {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE_USE})
    @interface State {
    }

    /**
     * A callback pair for scheduled and delivered wakeups; an implementation must supply both
     * methods.
     */
    interface WakeupListener {
        void onWakeupScheduled();

        void onWakeup();
    }

    void enable(RendererConfiguration configuration, Format[] rendererFormats, SampleStream stream, boolean mayRenderStartOfStream, boolean joining, long offsetUs, long mediaStartPos, MediaPeriodId mediaPeriodId);

    void render(long positionUs, long elapsedRealtimeUs);

    void configureTrack(int trackIndex, PlayerId playback, Clock formatHolder);

    void start();

    void stop();

    void disable();

    void reset();

    void setStreamListener(Timeline streamChanges);

    RendererCapabilities getCapabilities();

    MediaClock getMediaClock();

    int getTrackType();

    int getState();

    SampleStream getStream();

    boolean hasReadStreamToEnd();

    void setCurrentStreamFinal();

    boolean isCurrentStreamFinal();

    void replaceStream(Format[] rendererFormats, SampleStream stream, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId);

    void resetPosition(long mediaTimeUs, boolean joining);

    default void onEnable() {
    }

    default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    /**
     * Returns 1,000,000 when getState() is 1 and the renderer is ready or ended, and 10,000, a
     * hundredfold shorter interval, otherwise. For example, state 1 while neither ready nor ended
     * gives 10,000.
     */
    default long getRenderIntervalUs(long mediaTimeUs, long realtimeUs) {
        if (getState() == 1 && (isReady() || isEnded())) {
            return 1000000L;
        }
        return 10000L;
    }

    default void release() {
    }

    boolean isReady();

    boolean isEnded();

    void maybeThrowStreamError();

    String getName();

    /**
     * By default every target time is refused.
     */
    default boolean canSkipTo(long targetTimeUs) {
        return false;
    }

    long getReadingPositionUs();
}
