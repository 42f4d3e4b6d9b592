/*
 * Declares an opt-in marker, kept in binaries, for annotating functions.
 */
package unnamed

import kotlin.RequiresOptIn as OptInRequirement

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@OptInRequirement
@ExperimentalApi
annotation class loading
