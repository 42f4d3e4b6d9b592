package unnamed;

/**
 * Marker annotation, written from its users (ApiStabilityMarker): they carry it
 * and read nothing from it.
 */
public @interface MetaQualifier {}
