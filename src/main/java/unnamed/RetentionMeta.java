package unnamed;

/**
 * Marker annotation, written from its users (TypeUseAnnotation16): they carry it
 * and read nothing from it.
 */
public @interface RetentionMeta {}
