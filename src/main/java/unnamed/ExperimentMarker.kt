/*
 * Marks declarations that callers must explicitly opt in to before using.
 */
package unnamed

import kotlin.RequiresOptIn as OptInRequirement

@OptInRequirement
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@ExperimentalApi
annotation class ExperimentMarker
