/*
 * Marker annotation kept only in source, dropped during compilation.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@RetainedMarker
annotation class SourceOnlyMarker8
