/*
 * Exposes a LongProvider as a no-argument Kotlin function that returns the provider's current
 * value as a boxed Long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LongSupplier implements Function0 {
    public final LongProvider source;
    public final int mode;

    public LongSupplier(LongProvider source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Every mode gives the same result: source.current() boxed as a Long.
        switch (this.mode) {
            case 0:
                return Long.valueOf(source.current());
            default:
                return Long.valueOf(source.current());
        }
    }
}
