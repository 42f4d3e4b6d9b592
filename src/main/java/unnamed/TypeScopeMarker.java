package unnamed;

/**
 * Marker annotation, written from its users (TypeMarker3): they carry it
 * and read nothing from it.
 */
public @interface TypeScopeMarker {}
