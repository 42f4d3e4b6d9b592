package unnamed;

/**
 * Marker annotation, written from its users (DocumentedTypeAnnotation, ExperimentalApi, NullabilityMarker and 31 more): they carry it
 * and read nothing from it.
 */
public @interface NullabilityAnnotation {}
