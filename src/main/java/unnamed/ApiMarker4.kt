/*
 * Annotation class kept at runtime and documented, itself carrying meta, marker and qualifier
 * annotations.
 */
package unnamed

@MetaAnnotation
@MarkerAnnotation
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target()
@QualifierAnnotation
annotation class ApiMarker4
