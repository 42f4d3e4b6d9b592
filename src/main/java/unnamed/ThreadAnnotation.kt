/*
 * Declares a runtime-visible, experimental annotation for functions and constructors.
 */
package unnamed

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
@Experimental
annotation class CheckedExceptions
