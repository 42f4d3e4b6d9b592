/*
 * Marks classes and functions whose use requires an explicit opt-in.
 */
package unnamed

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalMarker
