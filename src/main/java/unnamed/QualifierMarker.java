package unnamed;

/**
 * Marker annotation, written from its users (RuntimeTypeAnnotation, TypeParameterMarker, TypeUseAnnotation10 and 3 more): they carry it
 * and read nothing from it.
 */
public @interface QualifierMarker {}
