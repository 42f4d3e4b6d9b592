package unnamed;

/**
 * Marker annotation, written from its users (HashSetUtils): they carry it
 * and read nothing from it.
 */
public @interface StaticAccess {}
