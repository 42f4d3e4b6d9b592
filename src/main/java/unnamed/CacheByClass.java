package unnamed;

/**
 * Marker annotation, written from its users (ParamAnnotation): they carry it
 * and read nothing from it.
 */
public @interface CacheByClass {}
