/*
 * Shared equality, hashing and text for type arguments, built only from isStar, getVariance and
 * getType.
 */
package unnamed;

public abstract class TypeProjectionBase implements TypeArgument {
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TypeArgument) {
                TypeArgument otherProjection = (TypeArgument) other;
                if (isStar() == otherProjection.isStar()
                        && getVariance() == otherProjection.getVariance()
                        && getType().equals(otherProjection.getType())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the variance hash times 31, plus 19 for an unresolved type, 17 for a star,
        // or otherwise the type's hash. The unresolved check comes first, so all unresolved types
        // with the same variance hash alike.
        int result = getVariance().hashCode();
        if (TypeInspector.isUnresolved(getType())) {
            return result * 31 + 19;
        }
        return result * 31 + (isStar() ? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        // A star prints as *, an invariant argument as the bare type, and any other as the
        // variance, a space and the type.
        if (isStar()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + " " + getType();
    }
}
