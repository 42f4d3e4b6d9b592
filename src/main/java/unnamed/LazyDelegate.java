package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty1;

/**
 * Each call resolves the target and forwards to it. The resolved object must implement
 * KProperty1, or the cast throws.
 */
public class LazyDelegate extends LazyCallable implements KProperty1<Object, Object> {
    public LazyDelegate(Function0 function0) {
        super(function0);
    }

    @Override
    public final Object get(Object obj) {
        return ((KProperty1) resolve()).get(obj);
    }

    @Override
    public final Object getDelegate(Object obj) {
        return ((KProperty1) resolve()).getDelegate(obj);
    }

    @Override
    public final KProperty1.Getter getGetter() {
        return ((KProperty1) resolve()).getGetter();
    }

    @Override
    public final Object invoke(Object obj) {
        return ((KProperty1) resolve()).invoke(obj);
    }
}
