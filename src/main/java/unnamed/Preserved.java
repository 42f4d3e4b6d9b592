package unnamed;

/**
 * Marker annotation, written from its users (Marker14): they carry it
 * and read nothing from it.
 */
public @interface Preserved {}
