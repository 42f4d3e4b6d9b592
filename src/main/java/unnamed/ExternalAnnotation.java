package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker3, EmptyTargetMarker, InjectionScopeMarker): they carry it
 * and read nothing from it.
 */
public @interface ExternalAnnotation {}
