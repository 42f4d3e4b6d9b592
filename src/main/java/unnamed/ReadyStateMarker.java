package unnamed;

/**
 * Marker interface, written from its user (ReadyState3): it implements it and calls nothing on it.
 */
public interface ReadyStateMarker {}
