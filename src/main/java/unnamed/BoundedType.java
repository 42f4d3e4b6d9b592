/*
 * Abstract type with non-null lower and upper SourceRef bounds that answers its arguments, member
 * scope, constructor, nullability and built-ins by forwarding each query to getDelegate().
 * Subclasses choose the delegate and decide how the bound pair is rendered, and toString goes
 * through the default renderer.
 */
package unnamed;

import java.util.List;

/**
 * A type with a lower and an upper bound; its queries are answered by the delegate type.
 */
public abstract class BoundedType extends ClassRef implements BoundsMarker {
    public final SourceRef lower;
    public final SourceRef upper;

    public BoundedType(SourceRef lower, SourceRef upper) {
        super();
        // getClass on a null bound throws NullPointerException before any field is assigned, so
        // neither bound field is ever null.
        lower.getClass();
        upper.getClass();
        this.lower = lower;
        this.upper = upper;
    }

    public abstract SourceRef getDelegate();

    public abstract String renderPair(TypeRenderer first, TypeRenderer second);

    @Override
    public final List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public final MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public final TypeConstructor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public String toString() {
        return TypeRenderer.DEFAULT.renderType(this);
    }

    @Override
    public BuiltInsProvider getBuiltIns() {
        return getDelegate().getBuiltIns();
    }
}
