package unnamed;

/**
 * Marker annotation, written from its users (EditorToolMarker2): they carry it
 * and read nothing from it.
 */
public @interface EditorCacheMarker {}
