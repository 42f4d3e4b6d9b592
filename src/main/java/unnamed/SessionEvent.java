/*
 * Two session event kinds, each carrying a fixed camel-case name in eventName that differs from
 * its constant name.
 */
package unnamed;

public enum SessionEvent {
    NEW_SESSION("newSession"),
    BACKGROUND("returnFromBackground");

    public final String eventName;

    SessionEvent(String eventName) {
        this.eventName = eventName;
    }
}
