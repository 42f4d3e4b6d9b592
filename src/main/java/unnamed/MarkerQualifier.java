package unnamed;

/**
 * Marker annotation, written from its users (AnnotatedMarker4, MarkerAnnotation6): they carry it
 * and read nothing from it.
 */
public @interface MarkerQualifier {}
