package unnamed;

/**
 * Marker annotation, written from its users (MarkerAnnotation4, MethodMarker14, SourceOnlyMarker3): they carry it
 * and read nothing from it.
 */
public @interface MarkerMeta {}
