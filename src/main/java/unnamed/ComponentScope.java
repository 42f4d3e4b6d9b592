package unnamed;

/**
 * Marker annotation, written from its users (Marker28): they carry it
 * and read nothing from it.
 */
public @interface ComponentScope {}
