/*
 * Marker annotation stored in class files but hidden from reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@RetainedMarker
internal annotation class InternalMarker4
