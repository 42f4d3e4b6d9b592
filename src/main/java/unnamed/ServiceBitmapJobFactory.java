/*
 * Builds a BitmapJob from a bitmap and its inputs. An asset loader and a buffer factory are pulled
 * from the provider's component container on each call.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public final class ServiceBitmapJobFactory implements BitmapJobFactory {
    public final ServiceProvider provider;

    public ServiceBitmapJobFactory(ServiceProvider serviceProvider) {
        super();
        this.provider = serviceProvider;
    }

    @Override
    public final BitmapJob process(Bitmap currentBitmap, NotificationPlayGate originalBitmap, ShapeDetectedData polyToExcludeFromSegmentation, LinkedHashMap renderedObjectResultsMap) {
        // The providers are queried on every call, so whether jobs share a loader or buffer
        // factory depends on how those providers are scoped.
        AppComponent appComponent = this.provider.container;
        AssetLoader assetLoader = (AssetLoader)appComponent.assetLoaderProvider.get();
        Object bufferFactory = appComponent.bufferFactoryProvider.get();
        return new BitmapJob(assetLoader, currentBitmap, originalBitmap, polyToExcludeFromSegmentation, renderedObjectResultsMap, ((BufferFactory)bufferFactory));
    }
}
