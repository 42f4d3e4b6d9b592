/*
 * Declares a marker annotation that is kept in binary output and protected from shrinking by Keep.
 */
package unnamed

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
@Retention(AnnotationRetention.BINARY)
annotation class BuildRetainedMarker
