/*
 * Declares a marker annotation kept only in source and itself annotated with ApiMarker.
 */
package unnamed

@ApiMarker
@Retention(AnnotationRetention.SOURCE)
public annotation class SourceRetainedMarker8()
