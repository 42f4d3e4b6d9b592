/*
 * Declares a bandwidth meter that reports a bitrate estimate and exposes a media3 TransferListener
 * to feed it. Bandwidth samples go to listeners through the Handler each was registered with.
 */
package unnamed;

import androidx.media3.datasource.TransferListener;

import android.os.Handler;

public interface BandwidthMeter {

    public interface EventListener2 {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    void addEventListener(Handler eventHandler, EventListener2 eventListener);

    long getBitrateEstimate();

    TransferListener getTransferListener();

    void removeEventListener(EventListener2 eventListener);
}
