/*
 * Declares an annotation for classes and functions that is dropped from compiled output.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@ExperimentalAnnotation
@Experimental2
public annotation class SourceOnlyMarker16
