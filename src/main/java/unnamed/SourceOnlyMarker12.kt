/*
 * Marker annotation kept in source only, absent from compiled classes.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@AnnotationMarker
annotation class SourceOnlyMarker12
