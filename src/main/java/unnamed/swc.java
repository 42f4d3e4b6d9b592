package unnamed;

/**
 * Marker annotation, written from its user (RepeatableTarget): it carries it
 * and reads nothing from it.
 */
public @interface swc {}
