/*
 * A ValueProvider11 of EventRegistry.Event values, declaring no members of its own.
 */
package unnamed;

public interface EventSource extends ValueProvider11<EventRegistry.Event> {
}
