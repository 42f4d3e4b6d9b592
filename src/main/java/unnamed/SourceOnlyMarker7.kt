/*
 * Marker annotation, itself tagged with MetaMarker, that is not kept after compilation.
 */
package unnamed

import kotlin.annotation.Retention
import kotlin.annotation.AnnotationRetention

@MetaMarker
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
