package unnamed;

/**
 * Marker interface, written from its user (EditorExtension): it extends it and calls nothing on it.
 */
public interface BaseExtension {}
