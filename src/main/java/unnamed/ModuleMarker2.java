package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker6): they carry it
 * and read nothing from it.
 */
public @interface ModuleMarker2 {}
