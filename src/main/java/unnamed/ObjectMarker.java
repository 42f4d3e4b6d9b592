package unnamed;

/**
 * Marker annotation, written from its users (ClassRetainedMarker6, MetadataAnnotation, ServiceMarker2): they carry it
 * and read nothing from it.
 */
public @interface ObjectMarker {}
