package unnamed;

/**
 * Marker annotation, written from its users (DocumentedSourceAnnotation, EditorToolMarker2, ExcludeFromCatalog and 7 more): they carry it
 * and read nothing from it.
 */
public @interface AnnotationMarker {}
