/*
 * Declares an annotation for classes and functions that is documented, kept in binary output,
 * protected by Keep, and itself marked with Experimental2 and CacheMarker.
 */
package unnamed

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Experimental2
@Retention(AnnotationRetention.BINARY)
@CacheMarker
@Keep
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ReviewRequired
