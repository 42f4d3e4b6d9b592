package unnamed;

/**
 * Marker annotation, written from its users (TypeAnnotation3, TypeUseAnnotation19, TypeUseDerivedAnnotation): they carry it
 * and read nothing from it.
 */
public @interface TypeQualifierMarker {}
