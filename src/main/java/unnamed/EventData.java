package unnamed;

/**
 * An event handed to an EventListener2; its users (EventListener2, TransformedEventsHolder) only pass it on.
 */
public interface EventData {}
