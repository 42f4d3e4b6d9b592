/*
 * Marker annotation kept only in source code and dropped from compiled output.
 */
package unnamed

@ExperimentalAnnotation
@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedTag
