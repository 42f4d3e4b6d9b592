package unnamed;

/**
 * Marker annotation, written from its users (AnnotationMarker3, ApiStabilityMarker, MarkerAnnotation7 and 8 more): they carry it
 * and read nothing from it.
 */
public @interface MetaMarker {}
