/*
 * Documented marker for classes and functions, kept in class files but not visible at runtime.
 */
package unnamed

import kotlin.annotation.MustBeDocumented

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ApiMarker3
