/*
 * Passes the result of a configuration request to its WaterfallLoader. An error or a cancellation
 * fails the loader with a message. A received configuration is applied, and it then decides
 * whether loading goes on.
 */
package unnamed;

import io.bidmachine.protobuf.Waterfall;

public final class WaterfallConfigCallback implements WaterfallRequestCallback {
    public final WaterfallLoader owner;

    public WaterfallConfigCallback(WaterfallLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onError(Object obj) {
        LoadError loadError = (LoadError) obj;
        // A null error still fails the loader, with the message "Unknown".
        String message = loadError != null ? loadError.message : "Unknown";
        final WaterfallLoader loader = this.owner;
        loader.fail(message);
    }

    @Override
    public final void onCanceled() {
        final WaterfallLoader loader = this.owner;
        loader.fail("Request is canceled");
    }

    @Override
    public final void onSuccess(Object obj) {
        Waterfall.Configuration configuration = (Waterfall.Configuration) obj;
        final WaterfallLoader loader = this.owner;
        RequestId requestId = loader.requestId;
        if (configuration != null) {
            ErrorLogger.log(requestId, new WaterfallLogEvent(loader, 3));
            loader.applyConfiguration(configuration);
            // The loader proceeds unless the configuration asks to break and the loader is not
            // stopped. On a break it logs, drops the pending request and clears the loading flag.
            if (loader.stopped.get() || !configuration.getShouldBreak()) {
                loader.proceed();
            } else {
                ErrorLogger.log(requestId, new WaterfallLogEvent(loader, 1));
                loader.pendingRequest = null;
                loader.loading.set(false);
            }
        } else {
            // A null configuration is treated as a failure, not as success.
            loader.fail("Configuration response is null");
        }
    }
}
