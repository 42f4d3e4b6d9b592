/*
 * Kotlin one-argument function bound to an index: it casts its argument to ScopeDataSource and
 * returns resolve(index) for kinds 0, 1 and 2, or resolveAlternate(index) for any other kind.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IndexInvoker extends Lambda implements Function1 {
    public final int kind;
    public final int index;

    /**
     * Arguments come as index then kind, the reverse of the field order.
     */
    public IndexInvoker(int index, int kind) {
        super(1);
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0:
                return ((ScopeDataSource) scope).resolve(this.index);
            case 1:
                return ((ScopeDataSource) scope).resolve(this.index);
            case 2:
                return ((ScopeDataSource) scope).resolve(this.index);
            default:
                return ((ScopeDataSource) scope).resolveAlternate(this.index);
        }
    }
}
