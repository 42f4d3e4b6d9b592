package unnamed;

/**
 * Marker interface, written from its user (EditorToolMarker): it extends it and calls nothing on it.
 */
public interface ToolMarkerBase {}
