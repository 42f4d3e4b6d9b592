package unnamed;

/**
 * Marker annotation, written from its users (RuntimeMarker6): they carry it
 * and read nothing from it.
 */
public @interface RuntimeMarker2 {}
