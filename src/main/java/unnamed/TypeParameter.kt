/*
 * Represents a type parameter with a name, variance and upper bounds, built either directly or
 * from a TypeParameterSource. The source-based constructors map the source's variance and pass
 * each upper bound through a Substitutor, which is the empty one by default. When substitution
 * yields no type, the bound falls back to an unresolved-bound error type.
 */
package unnamed

public class TypeParameter(
    val descriptor: TypeParameterSource?,
    containingDeclaration: Marker,
    override val name: String,
    override val variance: Variance2,
) : TypeProjectionBase2(containingDeclaration), TypeParameterLike, TypeVariableOwner {

    /**
     * Only the source-based constructors assign this. After the name-only constructor, reading it
     * throws UninitializedPropertyAccessException.
     */
    @Volatile
    override lateinit var upperBounds: List<ResolvedType>

    public constructor(
        containingDeclaration: Marker,
        name: String,
        variance: Variance2
    ) : this(null, containingDeclaration, name, variance)

    public constructor(
        containingDeclaration: Marker,
        descriptor: TypeParameterSource
    ) : this(containingDeclaration, descriptor, Substitutor.empty)

    public constructor(
        containingDeclaration: Marker,
        descriptor: TypeParameterSource,
        typeSubst: Substitutor
    ) : this(
        descriptor,
        containingDeclaration,
        descriptor.name.asString(),
        // The descriptor's variance is mapped by its ordinal.
        when (descriptor.variance.ordinal) {
            0 -> Variance2.INVARIANT
            1 -> Variance2.IN
            2 -> Variance2.OUT
            else -> throw NoWhenBranchMatchedException()
        }.also { descriptor.isReified },
    ) {
        upperBounds = descriptor.upperBounds.map { bound ->
            typeSubst.substitute(TypeProjection(bound, null), Variance2.INVARIANT).type
                ?: TypeErrors.unresolvedUpperBound(containingDeclaration)
        }
    }
}
