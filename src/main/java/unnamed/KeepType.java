package unnamed;

/**
 * Marker annotation, written from its users (TypedMarker3): they carry it
 * and read nothing from it.
 */
public @interface KeepType {}
