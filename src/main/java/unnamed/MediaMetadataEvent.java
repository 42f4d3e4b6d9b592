/*
 * Listener event that passes a media metadata change and its event time to an AnalyticsListener,
 * through one of two DefaultAnalyticsCollector static helpers chosen by kind.
 */
package unnamed;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaMetadataEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public MediaMetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object listener) {
        // kind 0 routes through helper a and any other value through helper h; both get the same
        // event time and metadata, and a listener that is not an AnalyticsListener fails the cast.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.a(this.eventTime, this.metadata, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.h(this.eventTime, this.metadata, (AnalyticsListener) listener);
                return;
        }
    }
}
