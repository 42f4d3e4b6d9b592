/*
 * Documented annotation for functions and value parameters, kept at runtime so reflection can read
 * it.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@CacheByClass
@RetainedMarker
@Experimental2
public annotation class ParamAnnotation
