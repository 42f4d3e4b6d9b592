package unnamed;

/**
 * Marker interface, written from its user (CapturedType2): it implements it and calls nothing on it.
 */
public interface CapturedMarker {}
