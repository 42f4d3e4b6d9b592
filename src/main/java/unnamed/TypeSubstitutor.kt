/*
 * Rewrites a type projection by replacing classifiers found in the substitution map. Variance,
 * nullability and type arguments are handled along the way. substitute recurses through a type's
 * outer and inner parts and through its arguments, rebuilding the type around the substituted
 * pieces. A mapping whose variance clashes with the requested one yields null. The companion
 * offers an empty substitutor and an invariant-variance entry point.
 */
package unnamed

import kotlin.reflect.KTypeProjection

class TypeSubstitutor(val substitution: Map<Classifier, KTypeProjection>) {
    fun substitute(type: TypeProjection, variance: Variance2): KTypeProjection? {
        var type = type
        var variance = variance
        val substitutionMap = substitution
        // With no mappings, every type is returned unchanged with the requested variance.
        if (substitutionMap.isEmpty()) {
            return KTypeProjection(variance, type)
        }
        val outerOwner = type as? ClassType
        val outerType = outerOwner?.outer()
        val innerOwner = type as? ClassType
        val innerType = innerOwner?.inner()
        // A type with both an outer and an inner part has each part substituted on its own. A
        // conflicting projection in either part makes the recursive call return null, and the !!
        // then throws.
        if (outerType != null && innerType != null) {
            var outerProjection = substitute(outerType, variance)!!
            val outerResult: TypeProjection? = outerProjection.type
            if (outerResult is ClassType) {
                // If the substituted outer is itself a two-part type, only its outer part is kept.
                // The inner side below keeps only its inner part.
                val outerOfResult = outerResult.outer()
                if (outerOfResult != null) {
                    outerProjection = KTypeProjection(outerProjection.variance, outerOfResult)
                }
            }
            var innerProjection = substitute(innerType, variance)!!
            val innerResult: TypeProjection? = innerProjection.type
            if (innerResult is ClassType) {
                val innerOfResult = innerResult.inner()
                if (innerOfResult != null) {
                    innerProjection = KTypeProjection(innerProjection.variance, innerOfResult)
                }
            }
            val innerSubstituted: TypeProjection? = innerProjection.type
            val outerSubstituted: TypeProjection? = outerProjection.type
            if (innerSubstituted != null && outerSubstituted != null) {
                val resultVariance = outerProjection.variance
                val combined: ClassType
                // Under the feature flag, both parts must wrap StateHolder3 content, which
                // Adjustment.combine merges. Otherwise equal parts collapse to one type, and
                // different parts form an IntersectionType.
                if (FeatureFlags.enabled) {
                    val outerState = (outerSubstituted as TypeSubstitution).content as StateHolder3
                    val innerState = (innerSubstituted as TypeSubstitution).content as StateHolder3
                    val merged: ClassRef = Adjustment.combine(outerState, innerState)
                    combined = TypeSubstitution(merged, null)
                } else {
                    val outerClass = outerSubstituted as ClassType
                    val innerClass = innerSubstituted as ClassType
                    combined = if (outerClass == innerClass) outerClass else IntersectionType(outerClass, innerClass, false, null)
                }

                return KTypeProjection(resultVariance, combined)
            }

            // A star-projected outer or inner part makes the whole result a star projection.
            return KTypeProjection.STAR
        }

        val classifier = type.classifier() ?: return KTypeProjection(variance, type)

        val projection = substitutionMap[classifier]
        if (projection != null) {
            val substitutedType = projection.type
            val substitutedVariance = projection.variance
            // A star-like mapping with a null type or variance is returned as stored.
            if (substitutedType == null || substitutedVariance == null) {
                return projection
            }

            // An invariant mapping keeps the caller's variance. Otherwise the mapping's variance
            // is used, unless the caller asked for a different non-invariant one. For example,
            // caller OUT with mapping IN gives null, while caller INVARIANT with mapping OUT gives
            // OUT.
            if (substitutedVariance != Variance2.INVARIANT) {
                if (variance != Variance2.INVARIANT && substitutedVariance != variance) {
                    CoroutineErrors.fail("CONFLICTING_PROJECTION")
                    return null
                }
                variance = substitutedVariance
            }

            val flexible = substitutedType as FlexibleType
            // The result is marked nullable if either the original or the replacement is marked.
            val markedNullable = type.isMarkedNullable() || substitutedType.isMarkedNullable()

            val adjusted = (flexible as ClassType).withMarkedNullable(markedNullable)

            val nullable: Boolean
            // It is nullable if the original is nullable, or if the replacement is nullable while
            // the original is not marked nullable.
            nullable = if (type is ClassType && (type as ClassType).isNullable()) {
                true
            } else {
                val substitutedClass = if (flexible is ClassType) flexible else null
                if (substitutedClass != null && substitutedClass.isNullable() && !type.isMarkedNullable()) true else false
            }

            return KTypeProjection(variance, adjusted?.withNullable(nullable)!!)
        }

        // An unmapped classifier keeps its identity, but each argument is substituted recursively.
        // Arguments with a null type or variance become star projections, and the type is rebuilt
        // with the original nullability marker and annotations.
        if (type.arguments.isNotEmpty()) {
            val list = ArrayList<KTypeProjection?>()
            for (argument in type.arguments) {
                val argVariance = argument.variance
                val argType: TypeProjection? = argument.type
                val projection1: KTypeProjection? = if (argType != null && argVariance != null) {
                    substitute(argType, argVariance)
                } else KTypeProjection.STAR
                list.add(projection1)
            }
            val markedNullable = type.isMarkedNullable()
            val annotations = type.annotations
            val classType = type as? ClassType
            type = Dimens.createType(classifier, list, markedNullable, annotations, classType?.kClass())
        }

        return KTypeProjection(variance, type)
    }

    companion object {
        @JvmStatic
        val empty = TypeSubstitutor(mapOf())

        @JvmStatic
        fun substituteInvariant(substitutor: TypeSubstitutor, type: TypeProjection): KTypeProjection? {
            return substitutor.substitute(type, Variance2.INVARIANT)
        }
    }
}
