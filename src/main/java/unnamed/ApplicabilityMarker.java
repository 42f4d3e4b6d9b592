package unnamed;

/**
 * Marker annotation, written from its users (TypeUseAnnotation19): they carry it
 * and read nothing from it.
 */
public @interface ApplicabilityMarker {}
