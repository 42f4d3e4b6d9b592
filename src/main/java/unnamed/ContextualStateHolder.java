/*
 * Pairs a CoroutineContext with a Property2. getValue and setValue are forwarded to the wrapped
 * property, and getCoroutineContext returns the context. Neither field can change after
 * construction.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextualStateHolder implements CoroutineContextHolder, Property2 {
    public final CoroutineContext coroutineContext;
    public final Property2 delegate;

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        delegate.setValue(obj);
    }

    public ContextualStateHolder(Property2 property2, CoroutineContext coroutineContext) {
        delegate = property2;
        this.coroutineContext = coroutineContext;
    }
}
