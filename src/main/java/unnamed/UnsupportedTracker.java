/*
 * A tracker whose three event callbacks each execute throw null, which raises
 * NullPointerException. Any event start, clear or finish routed to this tracker fails at once;
 * only construction, which goes through the base tracker, succeeds.
 */
package unnamed;

import io.bidmachine.AdsType;
import io.bidmachine.TrackEventType;

public final class UnsupportedTracker extends BaseTracker {
    @Override
    public final void eventStart(TrackEventType eventType, EventTemplate templateType) {
        throw null;
    }

    @Override
    public final void clearEvent(TrackEventType eventType) {
        throw null;
    }

    @Override
    public final void eventFinish(TrackEventType eventType, AdsType adsType, TrackingContext loadingPlacement, LoadError endReason) {
        throw null;
    }

    public UnsupportedTracker(Object input) {
        super(input);
    }
}
