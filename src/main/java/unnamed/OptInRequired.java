package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker2, SourceRetainedMarker3, TargetedMarker): they carry it
 * and read nothing from it.
 */
public @interface OptInRequired {}
