package unnamed;

/**
 * Marker interface, written from its user (EventSink2): it extends it and calls nothing on it.
 */
public interface BaseEventSink {}
