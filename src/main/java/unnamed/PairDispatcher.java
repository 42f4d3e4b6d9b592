/*
 * Runnable that delivers one media callback to the event listener of the ForwardingListener's
 * owner, unpacking an Integer and a MediaPeriodKey from the pair. An id of 0 sends onMediaEvent;
 * any other id sends onMediaUpdate.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public final class PairDispatcher implements Runnable {
    public final int id;
    public final ForwardingListener forwarder;
    public final Pair pair;
    public final MediaInfo mediaInfo;

    public PairDispatcher(ForwardingListener forwardingListener, Pair pair, MediaInfo mediaInfo, int i) {
        this.id = i;
        this.forwarder = forwardingListener;
        this.pair = pair;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // A null second element throws NullPointerException here before the listener runs,
                // but the other branch passes it through; a null first element fails on unboxing
                // in both.
                this.forwarder.owner.eventListener.onMediaEvent(((Integer) this.pair.first).intValue(), Objects.requireNonNull((MediaPeriodKey) this.pair.second), this.mediaInfo);
                return;
            default:
                this.forwarder.owner.eventListener.onMediaUpdate(((Integer) this.pair.first).intValue(), (MediaPeriodKey) this.pair.second, this.mediaInfo);
                return;
        }
    }
}
