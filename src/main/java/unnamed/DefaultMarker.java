package unnamed;

/**
 * Marker annotation, written from its users (TypeUseMarker4): they carry it
 * and read nothing from it.
 */
public @interface DefaultMarker {}
