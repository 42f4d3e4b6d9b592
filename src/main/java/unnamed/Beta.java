package unnamed;

/**
 * Marker annotation, written from its users (RepeatableMethodMarker): they carry it
 * and read nothing from it.
 */
public @interface Beta {}
