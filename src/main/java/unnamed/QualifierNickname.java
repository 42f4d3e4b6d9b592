package unnamed;

/**
 * Marker annotation, written from its users (RuntimeTypeAnnotation): they carry it
 * and read nothing from it.
 */
public @interface QualifierNickname {}
