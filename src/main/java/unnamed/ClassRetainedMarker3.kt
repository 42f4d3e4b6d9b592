package unnamed

/**
 * Binary retention keeps it in class files but hides it from reflection.
 */
@Retention(AnnotationRetention.BINARY) // Keep annotations in the compiled form.
@ExternalAnnotation
annotation class ClassRetainedMarker3
