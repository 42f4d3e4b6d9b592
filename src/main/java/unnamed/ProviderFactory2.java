/*
 * Builds one of two objects on each get() call, chosen by index, from the values of three injected
 * providers. Index 0 builds a MessageLite2 from a Context, a ClockSource and SharedSettings. Any
 * other index builds a RenderPipeline from a Cache, a Store and an ExecutorBundle, together with a
 * fresh ArrangementDefault and MaskingProcessor. Each call creates a new instance.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements InstanceProvider {
    // selects which object get() builds
    public final int index;
    public final ValueProvider3 firstProvider;
    public final ValueProvider3 secondProvider;
    public final InstanceProvider thirdProvider;

    public ProviderFactory2(ValueProvider3 firstProvider, ValueProvider3 secondProvider, InstanceProvider thirdProvider, int index) {
        this.index = index;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        Object obj;
        int i = this.index;
        InstanceProvider provider = this.thirdProvider;
        ValueProvider3 second = this.secondProvider;
        ValueProvider3 first = this.firstProvider;
        // The casts assume the providers match the index, so a mismatch fails with
        // ClassCastException when get() runs, not at construction.
        switch (i) {
            case 0:
                obj = new MessageLite2((Context) first.get(), (ClockSource) second.get(), (SharedSettings) ((SharedSettingsProvider) provider).get(), 0);
                break;
            default:
                ArrangementDefault arrangementDefault = new ArrangementDefault(25);
                MaskingProcessor maskingProcessor = new MaskingProcessor();
                Cache cache = (Cache) ((CacheProvider) first).get();
                Store store = (Store) ((StoreProvider) second).get();
                ExecutorBundle executorBundle = (ExecutorBundle) ((ExecutorProvider) provider).get();
                obj = new RenderPipeline(
                        arrangementDefault,
                        maskingProcessor,
                        cache,
                        store,
                        executorBundle
                );
                break;
        }
        return obj;
    }
}
