package unnamed;

/**
 * Marker annotation, written from its users (ClassKeyedMap, ObjectKeyedMap): they carry it
 * and read nothing from it.
 */
public @interface CompatMarker {}
