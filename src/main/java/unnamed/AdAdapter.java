/*
 * Adapter that relays ad lifecycle events to the base class's callback, cast to AdCallback. When
 * an ad loads, it first stores the loaded ad in the shared controller, so the ad is already set
 * when the callback's onAdLoaded runs.
 */
package unnamed;

public abstract class AdAdapter extends BaseAdAdapter implements AdListener2 {
    public final FullscreenAdController adHolder;

    public AdAdapter(AdCallback adCallback, FullscreenAdController fullscreenAdController) {
        super(adCallback);
        this.adHolder = fullscreenAdController;
    }

    @Override
    public final void onAdShown() {
        ((AdCallback) this.callback).onAdShown();
    }

    public final void onAdLoaded(AbstractAdController loadedAd) {
        this.adHolder.ad = (LoadedAd) loadedAd;
        ((AdCallback) this.callback).onAdLoaded();
    }

    @Override
    public final void onAdClosed() {
        ((AdCallback) this.callback).onAdClosed();
    }
}
