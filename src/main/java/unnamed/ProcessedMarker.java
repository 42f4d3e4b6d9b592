package unnamed;

/**
 * Marker annotation, written from its users (RepeatableMethodTag): they carry it
 * and read nothing from it.
 */
public @interface ProcessedMarker {}
