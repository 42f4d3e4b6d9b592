/*
 * Event sink contract: settings, a per-event-name enable check, and delivery of an event with
 * extras.
 */
package unnamed;

import java.util.HashMap;

public interface EventSink2 extends BaseEventSink {
    SinkSettings getSettings();

    boolean isEnabled(String eventName);

    void onEvent(EventTarget id, String event, HashMap extras);
}
