/*
 * Kotlin one-argument lambda that, when invoked with a ConfigDsl.Builder, registers the captured
 * CacheConfig's key as CacheType.CACHE and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CacheConfigLambda extends Lambda implements Function1 {

    public final CacheConfig config;

    public CacheConfigLambda(CacheConfig cacheConfig) {
        super(1);
        this.config = cacheConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything but a builder fails this cast.
        ConfigDsl.Builder builder = (ConfigDsl.Builder) obj;
        builder.getClass();
        builder.add(this.config.key, CacheType.CACHE);
        return Unit.INSTANCE;
    }
}
