package unnamed;

/**
 * Marker annotation, written from its users (AnnotatedMarker2, Marker): they carry it
 * and read nothing from it.
 */
public @interface TypeTag {}
