/*
 * Source-retained annotation, dropped after compilation, carrying two meta-annotations and empty
 * targets.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target()
@MarkerMetaAnnotation
@ApiMetaAnnotation
annotation class Experimental2
