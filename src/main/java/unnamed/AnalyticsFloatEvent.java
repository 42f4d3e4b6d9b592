/*
 * Pairs a float with a payload. On invoke it passes both, with the received listener, to one of
 * two static handlers selected by kind.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsFloatEvent
        implements ListenerSet.Event, yads.nf1 {
    public final int kind;
    public final Object payload;
    public final float value;

    /**
     * Argument order differs from field order: amount becomes value, discriminator becomes kind,
     * and value becomes payload.
     */
    public AnalyticsFloatEvent(final float amount, final int discriminator, final Object value) {
        this.kind = discriminator;
        this.payload = value;
        this.value = amount;
    }

    @Override
    public final void invoke(final Object data) {
        // Only kind 0 needs an EventTime payload and an AnalyticsListener. Every other kind casts
        // to the yads types instead, so a payload or listener of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime)this.payload, this.value, (AnalyticsListener)data);
                return;
            }
            default: {
                yads.kb0.a((yads.ye)this.payload, this.value, (yads.af)data);
                return;
            }
        }
    }
}
