/*
 * Zero-argument function whose mode picks which object to build from a shared holder; every invoke
 * call builds a new one. Mode 0 builds a tool session factory from a lazily held sink. Mode 1
 * builds an ads config from a size range, a default view provider and a lazily held handler's
 * config. Any other mode wraps the holder's coroutine context in a new tz2.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class FactorySupplier extends Lambda implements Function0 {
    public final int mode;
    public final ComponentHolder owner;

    public FactorySupplier(ComponentHolder componentHolder, int i) {
        super(0);
        this.mode = i;
        this.owner = componentHolder;
    }

    @Override
    public final Object invoke() {
        Object obj;
        int i = this.mode;
        ComponentHolder componentHolder = this.owner;
        switch (i) {
            case 0:
                LazyValue2 lazyValue2 = (LazyValue2) componentHolder.lazyProvider;
                obj = new ToolSessionFactory((ToolActionSink) lazyValue2.getValue());
                return obj;
            case 1:
                SizeRangeHolder sizeRangeHolder = (SizeRangeHolder) componentHolder.sizeHolder;
                int i2 = sizeRangeHolder.range.b;
                int i3 = sizeRangeHolder.range.c;
                BitmapLoadConfig bitmapLoadConfig = new BitmapLoadConfig(i2, i3);
                ViewProvider viewProvider = ViewProvider.DEFAULT_INSTANCE;
                LazyValue2 lazyValue22 = (LazyValue2) componentHolder.lazyHandler;
                obj = new AdsConfig(bitmapLoadConfig, viewProvider, ((BaseHandler) lazyValue22.getValue()).config);
                return obj;
            default:
                // Any mode other than 0 or 1 lands here, so an unexpected mode still returns an
                // object instead of failing.
                CoroutineContext coroutineContext = (CoroutineContext) componentHolder.context;
                return new tz2(coroutineContext);
        }
    }
}
