package unnamed;

/**
 * Marker annotation, written from its users (TypeUseMarked): they carry it
 * and read nothing from it.
 */
public @interface QualifierDefault {}
