package unnamed;

/**
 * Marker annotation, written from its users (TypeUseTrackedMarker): they carry it
 * and read nothing from it.
 */
public @interface TrackedQualifier {}
