package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker2): they carry it
 * and read nothing from it.
 */
public @interface DocumentedApi {}
