package unnamed;

/**
 * Marker annotation, written from its users (ApiMarker4, TypeParameterAnnotation): they carry it
 * and read nothing from it.
 */
public @interface QualifierAnnotation {}
