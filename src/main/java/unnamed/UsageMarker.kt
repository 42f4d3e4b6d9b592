/*
 * Declares a documented annotation that is kept in class files but is not visible to reflection.
 * It can be used on classes, functions, parameters, constructors and annotation classes.
 */
package unnamed

import java.lang.annotation.Documented

@CacheMarker
@Documented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS
)
@ExperimentalAnnotation
@Experimental2
public annotation class UsageMarker
