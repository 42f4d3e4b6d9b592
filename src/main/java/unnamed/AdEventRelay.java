/*
 * Relays ad, asset, focus and playback callbacks to one untyped target. Each callback casts target
 * to the class it needs: AdStartContext, AdPhaseContext, VideoPlayerState, FocusHolder or
 * AnimationMap. The creator must therefore pass a target that matches the callbacks it wires up.
 * The mode value changes behaviour only in the timeout handler and in the int-only constructor.
 * tryStart runs display at most once per start context, and onAdPhaseStart forwards phase changes
 * to the UI only while neither the context's nor the view's flag is set.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdEventRelay
        implements AdPhaseListener,
        AdSessionListener,
        AdTimeoutListener,
        AdDestroyListener,
        AdVisibilityListener {
    /**
     * Untyped so one class can serve every listener, so a target of the wrong type fails with a
     * ClassCastException inside the callback.
     */
    public Object target;
    public final int mode;

    public AdEventRelay(Object o, int i) {
        mode = i;
        target = o;

    }

    @Override
    public Object createAssetPackStream() {
        AnimationMap animationMap = (AnimationMap) target;


        // Each call builds a new chain: the target is wrapped in an AssetCallback with fixed tag
        // 27, then in a stream source, then in f.
        AssetCallback callback = new AssetCallback(animationMap, 27);
        AssetStreamSource stream = new AssetStreamSource(callback);
        com.google.android.play.core.assetpacks.f assetPackStream = new com.google.android.play.core.assetpacks.f(stream);
        return assetPackStream;

    }

    @Override
    public void onAdPhaseStart(AdPhase adPhase) {
        AdStartContext adStartContext = (AdStartContext) target;
        // Once the start context's flag is set, later phase events are dropped.
        if (((AtomicBoolean) adStartContext.finishState.flag).get()) {
            return;
        }
        // The controller holds the view weakly, so an event for a collected view is silently
        // dropped.
        AdView2 adView2 = (AdView2) ((WeakReference) adStartContext.controller.viewRef).get();
        if (adView2 != null) {
            if (((AtomicBoolean) adView2.destroyState.flag).get()) {
                return;
            }
            // The phase is not applied inline; it is handed to UiExecutor as a task that captures
            // the view and the phase.
            UiExecutor.post(new TaskDispatcher(9, adView2, adPhase));
        }
    }

    public AdEventRelay(int i) {
        mode = i;
        switch (i) {
            case 6:
                {
                    // Only mode 6 creates a target here, a single-thread executor; every other
                    // mode leaves target null.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    this.target = service;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void tryStart() {
        AdStartContext adStartContext = (AdStartContext) target;
        // startDisplay runs only when trySet(true) succeeds, so a repeated call returns without
        // displaying again.
        if (!adStartContext.finishState.trySet(true)) {
            return;
        }
        adStartContext.controller.startDisplay(adStartContext);
    }

    @Override
    public void onAdTimeoutOrDestroyed() {
        switch (this.mode) {
            case 1:
                VideoPlayerState videoPlayerState = (VideoPlayerState) target;

                boolean isPlaying = false;

                // If isPlaying throws, the player counts as not playing, so no error is raised.
                try {
                    isPlaying = videoPlayerState.player.isPlaying();
                } catch (Exception unused) {
                }
                if (isPlaying) {
                    videoPlayerState.onPlaybackError(new AdError2("Surface Destroyed", 2, false));
                }
                return;
            default:
                // Every mode except 1 treats target as an AdStartContext. If its view is still
                // reachable, it reports a timeout failure and then finishes the ad; a collected
                // view gets neither.
                AdView2 adView2 = (AdView2) ((WeakReference) ((AdStartContext) target).controller.viewRef).get();
                if (adView2 != null) {
                    adView2.notifyShowFailed(new AdError2("Ad loading timeout after display", 2, false));
                    AdView2.finishAd(adView2);
                    return;
                }
                return;
        }
    }

    @Override
    public void onAdPhaseFailToLoad(AdsManager adsManager, AdError2 adError2) {
        AdPhaseContext adPhaseContext = (AdPhaseContext) target;
        Logger6 logger6 = adPhaseContext.logger;
        AdLog.log(logger6, "onAdPhaseFailToLoad (%s) - %s", true, adsManager, adError2);
        adsManager.destroy();
    }

    @Override
    public void onAdPhaseLoaded(AdsManager adsManager) {
        AdPhaseContext adPhaseContext = ((AdPhaseContext) target);
        Logger6 logger6 = adPhaseContext.logger;
        AdLog.log(logger6, "onAdPhaseLoaded (%s)", false, adsManager);

        // The context takes both listener roles before the placeholder notice is posted.
        adsManager.setListeners(adPhaseContext, adPhaseContext);

        AnimationMap aminCb = new AnimationMap(adPhaseContext, 9);
        adsManager.placeholderCallback = aminCb;

        AdLog.log(logger6, "notifyPlaceholderLoaded", false);
        PlaceholderLoadedTask plac = new PlaceholderLoadedTask(adPhaseContext, 0);
        // The placeholder-loaded task goes through MainThreadPoster and is not run on the calling
        // thread.
        MainThreadPoster.runOnMainThread(plac);
    }

    @Override
    public void onFocusChanged(boolean z) {
        FocusHolder focusHolder = (FocusHolder) target;
        // Focus is applied locally only while tracking, but the delegate hears every change.
        if (focusHolder.tracking) {
            focusHolder.applyFocus(z);
        }
        focusHolder.delegate.onFocusChanged(z);
    }
}
