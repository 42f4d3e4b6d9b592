/*
 * Maps one type argument, given by its index and ProjectionData, to a reflection KTypeProjection.
 * Its variance and type are resolved through Common with the stored class loader and type
 * resolver.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection

class TypeProjectionMapper(
    val classLoader: ClassLoader,
    val typeResolver: TypeResolver,
    val argumentProvider: Function0<*>?,
    val cache: Ref.ObjectRef<*>
) : Function2<Int, ProjectionData, KTypeProjection> {
    override operator fun invoke(index: Int, projection: ProjectionData): KTypeProjection {
        val provider = argumentProvider
        // An ArgumentSource for this index, reading cache through RefFunction, is built only when
        // argumentProvider is set; otherwise type resolution gets null.
        val indexedValue: ArgumentSource? = if (provider == null) {
            null
        } else {
            ArgumentSource(index, 1, RefFunction(cache, 9))
        }
        // Star projections return STAR before anything is resolved.
        if (projection == ProjectionData.star) return KTypeProjection.STAR

        // A missing variance or type stays null in the resulting projection.
        val variance = projection.variance?.let { Common.resolveVariance(it) }
        val nestedType = projection.type?.let { Common.resolveType(it, classLoader, typeResolver, indexedValue) }

        return KTypeProjection(variance, nestedType)
    }
}
