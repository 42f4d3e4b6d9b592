/*
 * Documented function annotation kept in compiled classes but invisible to reflection.
 */
package unnamed

import kotlin.annotation.AnnotationTarget

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@ExperimentalAnnotation
@Experimental2
public annotation class MethodMarker3
