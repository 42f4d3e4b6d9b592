/*
 * A source-retained marker annotation, dropped at compilation, that is itself annotated with
 * MarkerMeta.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MarkerMeta
annotation class SourceOnlyMarker3
