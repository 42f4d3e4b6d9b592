/*
 * Carries an event time, a boolean and an event type. When ListenerSet delivers it to a listener,
 * it passes the time, the boolean and that listener to one of four static
 * DefaultAnalyticsCollector methods, chosen by the event type.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int eventType, boolean flag) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        boolean v = this.flag;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;

        // Types 0, 1 and 2 each map to their own method. Any other value, negative ones included,
        // falls through to X, so a new type needs its own case here.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.p0(this.eventTime, v, analyticsListener);
                break;
            case 1:
                DefaultAnalyticsCollector.c0(this.eventTime, v, analyticsListener);
                break;
            case 2:
                DefaultAnalyticsCollector.v(this.eventTime, v, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.X(this.eventTime, v, analyticsListener);
                break;
        }
    }
}
