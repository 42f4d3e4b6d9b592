package unnamed;

/**
 * Marker interface, written from its user (TypeMarker8): it extends it
 * and calls nothing on it.
 */
public interface TypeMarkerBase {}
