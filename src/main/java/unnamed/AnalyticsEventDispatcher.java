/*
 * Adapts one decoder-counters event for a ListenerSet, which calls invoke() with a listener as the
 * target. Each instance keeps the event time and counters, and invoke() passes them and the
 * listener to one of four static DefaultAnalyticsCollector helpers, chosen by kind.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    /**
     * Picks the helper in invoke(): 0, 1 and 2 each have their own case, and any other value goes
     * to the default helper.
     */
    public final int kind;

    public final AnalyticsListener.EventTime time;
    public final DecoderCounters counters;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime time, int kind, DecoderCounters counters) {
        this.kind = kind;
        this.time = time;
        this.counters = counters;
    }

    @Override
    public final void invoke(Object target) {
        // Every branch casts the target to AnalyticsListener, so any other target throws
        // ClassCastException before a helper runs.
        switch (this.kind) {
            case 0:
                AnalyticsListener listener = (AnalyticsListener) target;
                DefaultAnalyticsCollector.i(this.time, this.counters, listener);
                return;
            case 1:
                listener = (AnalyticsListener) target;
                DefaultAnalyticsCollector.p(this.time, this.counters, listener);
                return;
            case 2:
                listener = (AnalyticsListener) target;
                DefaultAnalyticsCollector.c(this.time, this.counters, listener);
                return;
            default:
                listener = (AnalyticsListener) target;
                DefaultAnalyticsCollector.V(this.time, this.counters, listener);
                return;
        }
    }
}
