package unnamed;

/**
 * Marker annotation, written from its users (AnnotationMarker2): they carry it
 * and read nothing from it.
 */
public @interface AnnotationQualifier {}
