/*
 * Declares a second marker annotation with the same binary retention and Keep protection.
 */
package unnamed

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
@Retention(AnnotationRetention.BINARY)
annotation class CompileTimeMarker
