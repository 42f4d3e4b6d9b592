/*
 * Adapts an Ad Manager interstitial to the fullscreen adapter contract, with one integer variant
 * chosen at construction that selects how each phase runs. load asks the SDK for an ad using the
 * request factory and callback tag tied to the variant. show installs a content callback and
 * displays the ad held in interstitialAd, or reports a failure if none is held. destroy detaches
 * the callback and drops the reference. All three methods read and write the shared interstitialAd
 * field, so the expected order is load, then show, then destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.bidmachine.AdsFormat;

public final class AdManagerInterstitialAdapter extends FullscreenAdapter {
    /**
     * Read by show and cleared by destroy; nothing in this class assigns it a loaded ad, so it
     * stays null until some outside code sets it.
     */
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Picks the branch in load, show and destroy: 0 and 1 have their own branches, and any other
     * value takes the default branch.
     */
    public final int variant;

    public AdManagerInterstitialAdapter(AdParams params, AdsFormat adFormat, AdConfig callback, int variant) {
        super(params, adFormat, callback);
        this.variant = variant;
    }

    /**
     * Every variant does the same thing here: it removes the content callback so the released ad
     * no longer reports events to the old listener, then nulls the field so a later show reports
     * failure instead of showing a stale ad.
     */
    @Override
    public final void destroy() {
        AdManagerInterstitialAd adManagerInterstitialAd;
        switch (this.variant) {
            case 0:
                adManagerInterstitialAd = this.interstitialAd;
                if (adManagerInterstitialAd != null) {
                    adManagerInterstitialAd.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                }
                break;
            case 1:
                adManagerInterstitialAd = this.interstitialAd;
                if (adManagerInterstitialAd != null) {
                    adManagerInterstitialAd.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                }
                break;
            default:
                adManagerInterstitialAd = this.interstitialAd;
                if (adManagerInterstitialAd != null) {
                    adManagerInterstitialAd.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                }
                break;
        }
    }

    /**
     * Returns at once; the result arrives later through InterstitialLoadCallback, which gets this
     * adapter and the caller's callback.
     */
    @Override
    public final void load(Context context, ClosingCallback callback) {
        switch (this.variant) {
            case 0:
                // Variant 0 builds its request with DefaultRequestFactory and tags the callback 4;
                // variant 1 uses AlternateRequestFactory with tag 5; any other variant uses
                // BackupRequestFactory with tag 6.
                AdManagerInterstitialAd.load(context, this.config.adUnitId, DefaultRequestFactory.create(this.params, this.config), new InterstitialLoadCallback(4, this, callback));
                return;
            case 1:
                AdManagerInterstitialAd.load(context, this.config.adUnitId, AlternateRequestFactory.create(this.params, this.config), new InterstitialLoadCallback(5, this, callback));
                return;
            default:
                AdManagerInterstitialAd.load(context, this.config.adUnitId, BackupRequestFactory.create(this.params, this.config), new InterstitialLoadCallback(6, this, callback));
                return;
        }
    }

    /**
     * The listener is told about a missing ad through onShowFailed rather than by an exception, so
     * callers need not check for null first.
     */
    @Override
    public final void show(Activity activity, ShowListener listener) {
        switch (this.variant) {
            case 0: {
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    // The callback is attached before show so events raised while the ad displays
                    // reach the listener; the second argument is 0, 1 or 2 to match the variant.
                    ad.setFullScreenContentCallback(new InterstitialContentCallback(listener, 0));
                    this.interstitialAd.show(activity);
                } else {
                    listener.onShowFailed(AdErrors.internal("InternalGAM interstitial object is null or not loaded"));
                }
                return;
            }
            case 1: {
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new InterstitialContentCallback(listener, 1));
                    this.interstitialAd.show(activity);
                } else {
                    listener.onShowFailed(AdErrors.internal("InternalGAM interstitial object is null or not loaded"));
                }
                return;
            }
            default: {
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new InterstitialContentCallback(listener, 2));
                    this.interstitialAd.show(activity);
                } else {
                    listener.onShowFailed(AdErrors.internal("InternalGAM interstitial object is null or not loaded"));
                }
                return;
            }
        }
    }
}
