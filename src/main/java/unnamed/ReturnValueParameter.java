/*
 * Presents a callable's return value as a parameter: index 0, value kind, a null name, no
 * annotations, and never optional, vararg or defaulted.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReturnValueParameter extends ParameterBase {
    public final ReflectedCallable method;

    public ReturnValueParameter(ReflectedCallable method) {
        this.method = method;
    }

    @Override
    public final ValuePair getCallable() {
        return this.method;
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    @Override
    public final boolean isVararg() {
        return false;
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final ParamKind getKind() {
        return ParamKind.VALUE;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final TypeProjection getType() {
        // The type is read from the callable's return type on every call, not stored.
        return this.method.getReturnType();
    }

    @Override
    public final boolean hasDefaultValue() {
        return false;
    }
}
