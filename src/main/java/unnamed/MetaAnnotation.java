package unnamed;

/**
 * Marker annotation, written from its users (ApiMarker4, InjectionScopeMarker, MarkerAnnotation6 and 4 more): they carry it
 * and read nothing from it.
 */
public @interface MetaAnnotation {}
