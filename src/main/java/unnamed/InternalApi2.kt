/*
 * Marker annotation kept in compiled classes but not visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@InternalMarker
public annotation class InternalApi2
