/*
 * Models a flexible type spanning a lower and an upper PlainType bound, and uses the lower bound
 * wherever a single delegate is needed. Attribute and nullability changes go to both bounds and
 * are rebuilt through FlexibleTypes.create. Both refine methods return a new RangeType over the
 * same bounds without using the refiner. substitute turns a replacement type into a flexible one,
 * and rendering picks a debug form or the renderer's flexible form.
 */
package unnamed

import java.util.Objects

class RangeType(lowerBound: PlainType, upperBound: PlainType) : BoundedType(lowerBound, upperBound), TypeVariableCapable {

    override val delegate: PlainType
        get() = this.lower

    /**
     * True only when the lower bound's constructor is declared by a type parameter and the upper
     * bound shares that constructor: T..T? counts, T..Any? does not.
     */
    override fun isTypeVariable(): Boolean {
        val lower = this.lower
        return lower.typeConstructor().declaration() is TypeParameterDecl &&
            lower.typeConstructor() == this.upper.typeConstructor()
    }

    override fun replaceAttributes(attributes: AttributeSet): ResolvedType {
        return FlexibleTypes.create(
            this.lower.replaceAttributesSimple(attributes),
            this.upper.replaceAttributesSimple(attributes)
        )
    }

    override fun makeNullable(nullable: Boolean): ResolvedType {
        // Both bounds get the same flag, so makeNullable(true) makes the lower and upper bounds
        // both nullable.
        return FlexibleTypes.create(this.lower.makeNullableSimple(nullable), this.upper.makeNullableSimple(nullable))
    }

    override fun refine(refiner: TypeRefiner): TypeRef {
        // requireNonNull throws NullPointerException if a bound is null; otherwise the new range
        // holds the same bound objects.
        return RangeType(Objects.requireNonNull<PlainType>(this.lower), Objects.requireNonNull<PlainType>(this.upper))
    }

    override fun refineUnwrapped(refiner: TypeRefiner): ResolvedType {
        return RangeType(Objects.requireNonNull<PlainType>(this.lower), Objects.requireNonNull<PlainType>(this.upper))
    }

    override fun substitute(type: TypeRef): ResolvedType {
        val unwrapped: ResolvedType = type.unwrap()
        // A replacement that is already bounded is used as is. A plain type P becomes the range
        // P..P?, so String becomes String..String?.
        val flexible: ResolvedType = if (unwrapped is BoundedType) {
            unwrapped
        } else if (unwrapped is PlainType) {
            FlexibleTypes.create(unwrapped, unwrapped.makeNullableSimple(true))
        } else {
            // Any other kind of unwrapped type is logged as unreachable and then throws
            // NoWhenBranchMatchedException.
            ErrorLogger.unreachable()
            throw NoWhenBranchMatchedException()
        }
        // The original unwrapped type is passed along with its flexible form.
        return TypeEnhancement.wrap(flexible, unwrapped)
    }

    override fun renderPair(renderer: TypeRenderer, settingsRenderer: TypeRenderer): String {
        val upper = this.upper
        val lower = this.lower
        // Debug mode prints both bounds in the same shape toString uses. Otherwise renderFlexible
        // combines the rendered bounds using the builtIns found for this type.
        if (settingsRenderer.options.debugMode()) {
            return "(" + renderer.renderType(lower) + ".." + renderer.renderType(upper) + ")"
        }
        return renderer.renderFlexible(renderer.renderType(lower), renderer.renderType(upper), TypeExtensions.builtIns(this))
    }

    override fun toString(): String {
        return "($lower..$upper)"
    }
}
