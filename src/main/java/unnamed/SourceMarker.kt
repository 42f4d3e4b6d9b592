/*
 * Declares a source-retained annotation, so it is dropped at compile time and absent from class
 * files.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
annotation class SourceMarker
