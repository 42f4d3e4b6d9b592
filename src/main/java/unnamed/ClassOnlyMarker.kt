/*
 * Declares an annotation kept in compiled binaries but hidden from runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@Marker
public annotation class ClassOnlyMarker
