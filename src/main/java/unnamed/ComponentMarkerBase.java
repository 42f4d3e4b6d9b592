package unnamed;

/**
 * Marker interface, written from its user (ComponentMarker): it extends it
 * and calls nothing on it.
 */
public interface ComponentMarkerBase {}
