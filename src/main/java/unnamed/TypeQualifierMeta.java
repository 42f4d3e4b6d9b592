package unnamed;

/**
 * Marker annotation, written from its users (TypeQualifierAnnotation): they carry it
 * and read nothing from it.
 */
public @interface TypeQualifierMeta {}
