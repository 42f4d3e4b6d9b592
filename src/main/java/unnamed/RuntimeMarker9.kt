/*
 * Declares a runtime-retained annotation that applies only to annotation classes.
 */
package unnamed

@Experimental2
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class RuntimeMarker9
