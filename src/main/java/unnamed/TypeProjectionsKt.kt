/*
 * Wraps a KType in an invariant projection, the form used for a type argument that has neither in
 * nor out.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

fun KType.invariantProjection(): KTypeProjection = KTypeProjection(KVariance.INVARIANT, this)
