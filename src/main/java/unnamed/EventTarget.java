package unnamed;

/**
 * Where an event goes; its users (EventCallback, EventSink2) only take it.
 */
public interface EventTarget {}
