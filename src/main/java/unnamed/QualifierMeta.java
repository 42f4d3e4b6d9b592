package unnamed;

/**
 * Marker annotation, written from its users (TypeUseAnnotation20, TypeUseMarker5): they carry it
 * and read nothing from it.
 */
public @interface QualifierMeta {}
