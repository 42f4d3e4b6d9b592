/*
 * Documented class marker annotation kept in compiled binaries but hidden from reflection.
 */
package unnamed

@DocumentedMarker
@TypeMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@AnnotationMarker
@TargetedMarker
annotation class TypeAnnotation7
