/*
 * Declares a marker annotation kept in binaries but invisible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation annotation class ClassRetainedMarker
