/*
 * Immutable listener event that captures an event time, a format and a decoder reuse evaluation.
 * For each AnalyticsListener it is invoked on, it passes them with that listener to one of two
 * static DefaultAnalyticsCollector methods, chosen by eventId.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int eventId;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int eventId) {
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        // Only id 0 takes the first method; every other value, negative ones included, takes the
        // second.
        switch (this.eventId) {
            case 0:
                DefaultAnalyticsCollector.Z(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.a0(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) obj);
                return;
        }
    }
}
