/*
 * Loads and shows a full-screen Google Mobile Ads ad, interstitial or rewarded depending on
 * format, through the load and show callbacks held by the inherited wrapper. show displays
 * whatever the inherited ad field holds; when it is null, show instead reports an ad-not-loaded
 * error for the placement request through the error callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class FullscreenAdLoader extends AdSignalReceiver implements ShowableAd {
    // 0 loads an interstitial ad, any other value a rewarded ad
    public final int format;

    /**
     * format picks the ad type for both loadAd and show, so the two agree for one instance.
     */
    public FullscreenAdLoader(Context context, AdPlacementRequest params, EventTracker eventTracker, ErrorListener errorListener, int format) {
        super(context, params, eventTracker, errorListener, 2);
        this.format = format;
    }

    @Override
    public final void show(Activity activity) {
        // Any format other than 0 takes the rewarded branch, so the cast of ad must match what
        // loadAd requested for the same format.
        switch (format) {
            case 0:
                InterstitialAd interstitialAd = (InterstitialAd) ad;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    return;
                } else {
                    ((ErrorListener) callback).handleError(AdNotLoadedError.forAdNotLoaded((AdPlacementRequest) params));
                    return;
                }
            default:
                RewardedAd rewardedAd = (RewardedAd) ad;
                if (rewardedAd != null) {
                    // Rewarded ads are shown with the wrapper's show callback, which the
                    // interstitial show call does not take.
                    rewardedAd.show(activity, ((RewardedAdCallbacks) wrapper).showCallback);
                    return;
                } else {
                    ((ErrorListener) callback).handleError(AdNotLoadedError.forAdNotLoaded((AdPlacementRequest) params));
                    return;
                }
        }
    }

    @Override
    public final void loadAd(AdRequest adRequest) {
        switch (format) {
            case 0:
                // Loading is asynchronous: the outcome arrives in the wrapper's load callback, not
                // as a return value here.
                InterstitialAd.load(context, ((AdPlacementRequest) params).adUnitId, adRequest, ((InterstitialAdCallbacks) wrapper).loadCallback);
                return;
            default:
                RewardedAd.load(context, ((AdPlacementRequest) params).adUnitId, adRequest, ((RewardedAdCallbacks) wrapper).loadCallback);
                return;
        }
    }
}
