/*
 * Documented function marker kept only in source, dropped when compiled.
 */
package unnamed

@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class MethodMarker12
