/*
 * Declares a runtime-retained annotation for functions, and nests a second annotation with the
 * same markers that can be applied only to annotation classes.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@CacheMarker
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@Experimental2
@ExperimentalAnnotation
annotation class MethodMarker9 {
    /**
     * Because its target is ANNOTATION_CLASS, this nested marker cannot be placed on functions.
     */
    @CacheMarker
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.ANNOTATION_CLASS)
    @Experimental2
    @ExperimentalAnnotation
    annotation class AnnotationTypeMarker
}
