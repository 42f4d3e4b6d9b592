package unnamed;

/**
 * Marker annotation, written from its users (DocumentedRuntimeMarker): they carry it
 * and read nothing from it.
 */
public @interface CopyMetadata {}
