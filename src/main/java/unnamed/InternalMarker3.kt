/*
 * Documented marker for internal classes and functions, kept in compiled output only.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
internal annotation class InternalMarker3
