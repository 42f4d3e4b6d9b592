/*
 * Marker annotation kept only in source and included in generated documentation.
 */
package unnamed

@DocumentedMarker
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@AnnotationMarker
annotation class DocumentedSourceAnnotation
