package unnamed;

/**
 * Marker interface, written from its user (ProcessingMarker): it extends it and calls nothing on it.
 */
public interface BaseProcessor {}
