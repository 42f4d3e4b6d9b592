/*
 * Models a captured type as a type constructor with no parameters, no declaration and no denotable
 * name, whose supertypes are produced on demand by an optional initializer. Equality and hashing
 * go by the original constructor rather than by this object, so copies made from one original
 * compare equal.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class CapturedTypeConstructor(
    override val projection: TypeProjection,
    var initializer: (() -> List<IType?>)? = null,
    val original: CapturedTypeConstructor? = null,
    val typeParameter: TypeParameterDescriptor? = null
) : TypeConstructor {

    /**
     * Computed on first access, so replacing initializer afterwards has no effect. PUBLICATION
     * mode lets concurrent first readers each run the initializer, but only one result is kept.
     */
    private val supertypes by lazy(LazyThreadSafetyMode.PUBLICATION) {
        initializer?.invoke()
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    override fun getSupertypesCollection(): Collection<IType?> {
        // A null initializer, or one that returned null, yields an empty list.
        return supertypes ?: emptyList()
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor? {
        return null
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        return TypeUtils.builtInsOf(projection.getType())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) {
            return false
        }
        other as CapturedTypeConstructor

        // Compares the roots by identity. For example, A with no original and B whose original is
        // A are equal, because both sides resolve to A.
        return (original ?: this) === (other.original ?: other)
    }

    /**
     * Consistent with equals in that example: B hashes as A, and A falls back to its identity
     * hash.
     */
    override fun hashCode(): Int = original?.hashCode() ?: super.hashCode()

    override fun toString(): String = "CapturedType($projection)"
}
