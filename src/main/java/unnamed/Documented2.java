package unnamed;

/**
 * Marker annotation, written from its users (Store2): they carry it
 * and read nothing from it.
 */
public @interface Documented2 {}
