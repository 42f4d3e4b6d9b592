/*
 * A no-argument function whose invoke calls the wrapped source exactly once and shapes the result
 * by mode. Mode 0 copies an iterable into a set, mode 1 unwraps a Kotlin type, and any other mode
 * returns Unit.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.WrappedType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ModeSupplier implements Function0 {
    public final int mode;
    public final Function0 source;

    public ModeSupplier(int mode, Function0 source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Function0 source = this.source;
        switch (this.mode) {
            case 0:
                // toSet drops duplicate elements. The cast throws if source does not return an
                // Iterable.
                return CollectionsKt.toSet((Iterable) source.invoke());
            case 1:
                KotlinType type = (KotlinType) source.invoke();
                // Only a WrappedType is unwrapped; any other type, including null, is returned as
                // is.
                return type instanceof WrappedType ? ((WrappedType) type).unwrap() : type;
            default:
                source.invoke();
                return Unit.INSTANCE;
        }
    }
}
