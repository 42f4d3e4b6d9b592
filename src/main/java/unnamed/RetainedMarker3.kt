/*
 * Declares an experimental-marked annotation stored in binaries, invisible to reflection.
 */
package unnamed

@ExperimentalAnnotation
@Retention(AnnotationRetention.BINARY)
annotation class RetainedMarker3
