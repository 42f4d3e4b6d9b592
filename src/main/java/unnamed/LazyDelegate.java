package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Each call resolves the target and forwards to it. The resolved object must implement
 * OneArgProperty, or the cast throws.
 */
public class LazyDelegate extends LazyCallable implements OneArgProperty {
    public LazyDelegate(Function0 function0) {
        super(function0);
    }

    @Override // unnamed.OneArgProperty
    public final Object get(Object obj) {
        return ((OneArgProperty) resolve()).get(obj);
    }

    @Override // unnamed.OneArgProperty
    public final Object getDelegate(Object obj) {
        return ((OneArgProperty) resolve()).getDelegate(obj);
    }

    @Override // unnamed.OneArgProperty
    public final OneArgProperty.Getter getGetter() {
        return ((OneArgProperty) resolve()).getGetter();
    }

    @Override
    public final Object invoke(Object obj) {
        return ((OneArgProperty) resolve()).invoke(obj);
    }
}
