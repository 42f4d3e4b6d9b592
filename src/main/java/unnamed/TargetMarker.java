package unnamed;

/**
 * Marker annotation, written from its user (MethodAnnotation): it carries it and reads nothing
 * from it.
 */
public @interface TargetMarker {}
