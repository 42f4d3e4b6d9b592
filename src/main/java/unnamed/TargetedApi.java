package unnamed;

/**
 * Marker annotation, written from its users (TargetedMarker): they carry it
 * and read nothing from it.
 */
public @interface TargetedApi {}
