package unnamed;

/**
 * Marker annotation, written from its users (MethodMarkerAnnotation): they carry it
 * and read nothing from it.
 */
public @interface ExperimentalFeature {}
