package unnamed;

/**
 * Marker annotation, written from its users (ModuleMarker): they carry it
 * and read nothing from it.
 */
public @interface Hide {}
