/*
 * Initialization callback that holds its target only weakly, so a pending callback does not keep
 * the target alive. Once the target has been collected, success and failure are both ignored. On
 * success it logs the adapter, finishes or clears a tracking event based on the adapter's type,
 * and calls remove(target) on the static field j. On failure it hands the message to the target's
 * a method.
 */
package unnamed;

import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.InternalNetworkInitializationCallback;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.TrackEventType;

import java.lang.ref.WeakReference;

public final class WeakNetworkInitCallback implements InternalNetworkInitializationCallback {

    public final WeakReference<io.bidmachine.p> owner;

    public WeakNetworkInitCallback(io.bidmachine.p target) {
        owner = new WeakReference<>(target);
    }

    @Override
    public void onSuccess(NetworkAdapter networkAdapter) {
        io.bidmachine.p target = owner.get();
        if (target != null) {
            String networkName = target.f;
            LazyLogger.log(networkName, new TaggedCallbackAdapter(networkAdapter, 27));
            // Only header-bidding adapters finish the initialization event with the network name
            // attached; other adapters clear it.
            if (networkAdapter instanceof HeaderBiddingAdapter) {
                TrackingParams params = new TrackingParams();
                params.networkName = networkName;
                target.g.eventFinish(TrackEventType.HeaderBiddingNetworkInitialize, null, params, null);
            } else {
                target.g.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
            }
            io.bidmachine.p.j.remove(target);
        }
    }

    @Override
    public void onFail(NetworkAdapter networkAdapter, String str) {
        io.bidmachine.p target = owner.get();
        if (target != null) {
            target.a(str);
        }
    }
}
