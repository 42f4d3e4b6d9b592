/*
 * Binary-retained annotation whose empty target list permits no use sites.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Target()
@RetainedMarker
@Experimental2
public annotation class TypeOnlyMarker
