/*
 * Base for type parameters identified by name together with their containing declaration. Equality
 * and hash both use only those two values.
 */
package unnamed

abstract class TypeProjectionBase2(
    @JvmField val source: ContainingDeclaration2
): TypeParameterMarker {
    val lazyHolder = lazy(LazyThreadSafetyMode.PUBLICATION, MultiTaskFunction(this, 24))

    override fun equals(other: Any?): Boolean {
        if (other !is TypeProjectionBase2) return false

        // Requires that subclasses also implement TypeParameter, since the casts here and below
        // throw otherwise.
        return (this as TypeParameter).name == (other as TypeParameter).name && source == other.source
    }

    override fun hashCode(): Int {
        var result = (source.hashCode() * 31)
        result += (this as TypeParameter).name.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            BaseAppState.DEFAULT.javaClass

            // Renders like a declaration: an out-variant parameter T prints as "out T", and an
            // invariant one as just "T".
            when ((this@TypeProjectionBase2 as TypeParameter).variance) {
                TypeProjectionKind.IN_VARIANCE -> append("in ")
                TypeProjectionKind.OUT_VARIANCE -> append("out ")
                TypeProjectionKind.INVARIANT -> {}
                else -> throw NoWhenBranchMatchedException()
            }
            append((this@TypeProjectionBase2 as TypeParameter).name)
        }
    }
}
