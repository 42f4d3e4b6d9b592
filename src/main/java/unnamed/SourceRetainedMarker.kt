/*
 * Declares a marker annotation dropped after compilation, so it exists only in source.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE) @ExperimentalAnnotation annotation class SourceRetainedMarker
