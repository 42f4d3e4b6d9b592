/*
 * Function0 that returns a one-element list holding its factory; both branches of kind return the
 * same list.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ListLambda implements Function0 {
    public final int kind;
    public final Resolver.Factory factory;

    public ListLambda(Resolver.Factory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Resolver.Factory factory = this.factory;
        switch (kind) {
            case 0:
                // CollectionsKt.listOf with a single element builds a new immutable singleton list
                // on each call.
                return CollectionsKt.listOf(factory);
            default:
                return CollectionsKt.listOf(factory);
        }
    }
}
