package unnamed;

/**
 * Marker annotation, written from its users (MarkerAnnotation4): they carry it
 * and read nothing from it.
 */
public @interface MarkerKind {}
