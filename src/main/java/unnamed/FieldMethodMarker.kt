/*
 * Documented marker for fields and functions, kept in binaries but not visible to reflection.
 */
package unnamed

@Experimental2
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@ApiMarker
@InternalMarker
annotation class FieldMethodMarker
