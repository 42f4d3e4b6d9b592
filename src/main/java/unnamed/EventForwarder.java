/*
 * Passes each received event, either a string name or an analytics event object, unchanged to the
 * wrapped eventSink through the matching static helper overload.
 */
package unnamed;

public final class EventForwarder implements yads.vp2, yads.up2 {
    public final yads.dw1 eventSink;

    public EventForwarder(yads.dw1 eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void a(Object eventName) {
        yads.ew1.a(eventSink, (String) eventName);
    }

    @Override
    public void a(yads.jm3 analyticsEvent) {
        yads.ew1.a(eventSink, analyticsEvent);
    }
}
