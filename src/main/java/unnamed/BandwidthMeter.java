package unnamed;

import android.os.Handler;

/**
 * Bandwidth estimator. Listeners get samples on the given Handler.
 */
public interface BandwidthMeter {

    public interface EventListener2 {
        /**
         * A sample covers the elapsed milliseconds, bytes moved and the current bitrate estimate.
         */
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    void addEventListener(Handler eventHandler, EventListener2 eventListener);

    long getBitrateEstimate();

    TransferListener getTransferListener();

    void removeEventListener(EventListener eventListener);
}
