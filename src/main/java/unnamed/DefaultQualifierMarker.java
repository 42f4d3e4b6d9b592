package unnamed;

/**
 * Marker annotation, written from its users (TypeUseMarker12): they carry it
 * and read nothing from it.
 */
public @interface DefaultQualifierMarker {}
