/*
 * Declares a documented marker annotation, kept in compiled binaries but hidden from reflection,
 * for classes, functions, parameters, constructors and annotation classes.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@Experimental2
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
)
public annotation class ApiMarker7
