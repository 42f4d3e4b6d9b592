/*
 * Two kinds of event, plain and identify, in that declaration order.
 */
package unnamed;

public enum EventType {
    EVENT,
    IDENTIFY;

    private EventType() {
    }
}
