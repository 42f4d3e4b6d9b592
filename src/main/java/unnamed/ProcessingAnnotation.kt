package unnamed

/**
 * Annotation, written from its user (ProcessingMarker): it marks it and reads nothing from it.
 */
annotation class ProcessingAnnotation
