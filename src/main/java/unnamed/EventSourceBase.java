package unnamed;

/**
 * Marker interface, written from its user (EventSource2): it extends it and calls nothing on it.
 */
public interface EventSourceBase {}
