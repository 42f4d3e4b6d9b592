package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker4, RuntimeMarker5): they carry it
 * and read nothing from it.
 */
public @interface TypeAliasExpansion {}
