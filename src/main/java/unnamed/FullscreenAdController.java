/*
 * Loads and shows a fullscreen ad: an interstitial for kind 0 and a rewarded ad otherwise. load
 * wraps the callback and this controller in a kind-specific listener, stores it, and hands it to
 * the loader. show checks the activity, then whether fullscreenAd is present, not expired (state
 * 6) and loaded (state 3), before posting the display with the stored listener. destroy drops the
 * listener and the ad. dispose marks the ad state 5 and stops its expiration handler.
 */
package unnamed;

import android.app.Activity;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;

import java.util.Map;

public final class FullscreenAdController extends AdUnitAdapter {
    /**
     * 0 means interstitial; any other value means rewarded, for load, destroy and show alike.
     */
    public final int kind;
    public final AdLoader loader;
    /**
     * Read as an AbstractAdController for its state, extras, listener and log tag.
     */
    public LoadedAd fullscreenAd;
    public AdAdapter listener;

    public FullscreenAdController(FullscreenAdLoader loader, int i) {
        super();
        this.kind = i;
        this.loader = loader;
    }

    @Override
    public final Map getExtras() {
        // Returns null while no ad is held, including after destroy.
        AbstractAdController abstractAdController = this.fullscreenAd;
        if (abstractAdController != null) {
            return abstractAdController.extras;
        }
        return null;
    }

    @Override
    public final void load(ContextProvider contextProvider, Queue queue, AdRequestProvider requestParams, LoadParams loadParams, NetworkAdUnit networkAdUnit) {
        switch (this.kind) {
            case 0:
                AdCallback adCallback = (AdCallback) queue;
                FullScreenAdRequestProvider requestProvider = (FullScreenAdRequestProvider) requestParams;
                // The listener is stored so that show can hand it to the ad later.
                InterstitialListener listenerImpl = new InterstitialListener(adCallback, this);
                this.listener = listenerImpl;
                this.loader.loadInterstitial(networkAdUnit, listenerImpl);
                return;
            default:
                AdCallback adCallback2 = (AdCallback) queue;
                FullScreenAdRequestProvider requestProvider2 = (FullScreenAdRequestProvider) requestParams;
                RewardedListener listenerImpl2 = new RewardedListener(adCallback2, this);
                this.listener = listenerImpl2;
                this.loader.loadRewarded(networkAdUnit, listenerImpl2);
                return;
        }
    }

    @Override
    public final void destroy() {
        switch (this.kind) {
            case 0:
                this.listener = null;
                AbstractAdController abstractAdController = this.fullscreenAd;
                if (abstractAdController != null) {
                    boolean z = false;
                    int i = abstractAdController.state;
                    // The flag passed to destroy is true only for a nonzero state whose ordinalOf
                    // is 4 or more.
                    if (i != 0 && BufferUtils.ordinalOf(i) >= 4) {
                        z = true;
                    }
                    abstractAdController.destroy(z);
                    // Clearing the ad makes a later show report "Fullscreen object is null".
                    this.fullscreenAd = null;
                    return;
                }
                return;
            default:
                this.listener = null;
                AbstractAdController abstractAdController2 = this.fullscreenAd;
                if (abstractAdController2 != null) {
                    boolean z2 = false;
                    int i2 = abstractAdController2.state;
                    if (i2 != 0 && BufferUtils.ordinalOf(i2) >= 4) {
                        z2 = true;
                    }
                    abstractAdController2.destroy(z2);
                    this.fullscreenAd = null;
                    return;
                }
                return;
        }
    }

    @Override
    public final void dispose() {
        AbstractAdController abstractAdController = this.fullscreenAd;
        if (abstractAdController != null) {
            ErrorLogger.log(abstractAdController.logTag, new AdLogMessage(abstractAdController, 4));
            abstractAdController.listener.onDisposed(abstractAdController);
            // The ad is notified of disposal before its state is set to 5 and its expiration timer
            // stops.
            abstractAdController.state = 5;
            abstractAdController.expirationHandler.stop();
        }
    }

    @Override
    public final void show(ContextProvider contextProvider, AdCallback adCallback, RendererConfiguration rendererConfiguration) {
        Activity activity = contextProvider.getActivity();
        // The activity check comes first, so a missing activity is reported even when no ad is
        // loaded.
        if (activity == null) {
            adCallback.onError(LoadError.fromMessage("Activity is null"));
            return;
        }
        AbstractAdController abstractAdController = this.fullscreenAd;
        if (abstractAdController == null) {
            adCallback.onError(LoadError.fromMessage("Fullscreen object is null"));
        } else if (abstractAdController.state == 6) {
            adCallback.onError(LoadError.fromMessage("Fullscreen object is expired"));
        } else if (this.fullscreenAd.state == 3) {
            AdAdapter adAdapter = null;
            switch (this.kind) {
                case 0:
                    InterstitialListener interstitialListener = (InterstitialListener) this.listener;
                    if (interstitialListener != null) {
                        adAdapter = interstitialListener;
                        break;
                    }
                    break;
                default:
                    RewardedListener rewardedListener = (RewardedListener) this.listener;
                    if (rewardedListener != null) {
                        adAdapter = rewardedListener;
                        break;
                    }
                    break;
            }
            // After destroy the listener is null, so showing reports this error.
            if (adAdapter == null) {
                adCallback.onError(LoadError.fromMessage("Fullscreen listener is null"));
                return;
            }
            LoadedAd loadedAd = this.fullscreenAd;
            loadedAd.getClass();
            // The display is posted through ThreadPoster rather than run inline.
            ThreadPoster.post(new DispatchRunnable4(loadedAd, activity, adAdapter, 14));
        } else {
            adCallback.onError(LoadError.fromMessage("Fullscreen object not loaded"));
        }
    }
}
