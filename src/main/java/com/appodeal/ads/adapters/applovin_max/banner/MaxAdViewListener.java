/*
 * Relays AppLovin MAX ad-view events for a banner or an MREC to the matching unified callback. The
 * two public constructors chain into the shared one, then record the format in adType along with
 * the MaxAdView and the unit id, so callback and viewCallback end up as the same object.
 * onAdLoaded branches on adType to cast viewCallback and report waterfall info, revenue and the
 * loaded view in that order. Clicks, display failures and load failures go through callback for
 * either format.
 */
package com.appodeal.ads.adapters.applovin_max.banner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.iab.mraid.unified.AdapterUtils;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedViewAdCallback;

import java.util.Objects;

import unnamed.BaseAdHandler;

public final class MaxAdViewListener extends BaseAdHandler implements MaxAdViewAdListener {
    /**
     * Set once by the shared constructor and used for events whose handling does not depend on the
     * format.
     */
    public final UnifiedViewAdCallback callback;
    // 0 for banners, any other value for MRECs
    public int adType;
    public MaxAdView adView;
    public UnifiedViewAdCallback viewCallback;
    public String adUnitId;

    /**
     * Banner form: adType 0 makes onAdLoaded cast viewCallback to UnifiedBannerCallback.
     */
    public MaxAdViewListener(MaxAdView adView, UnifiedBannerCallback callback, String adUnitId) {
        this((UnifiedViewAdCallback) callback, adUnitId);
        this.adType = 0;
        this.adView = adView;
        this.viewCallback = callback;
        this.adUnitId = adUnitId;
    }

    /**
     * MREC form: adType 1 sends onAdLoaded to its default branch, which casts viewCallback to
     * UnifiedMrecCallback.
     */
    public MaxAdViewListener(MaxAdView adView, UnifiedMrecCallback callback, String adUnitId) {
        this((UnifiedViewAdCallback) callback, adUnitId);
        this.adType = 1;
        this.adView = adView;
        this.viewCallback = callback;
        this.adUnitId = adUnitId;
    }

    /**
     * Sets only callback and the base handler. Called alone, it leaves adType at 0 and adView and
     * viewCallback null, so the format fields depend on one of the constructors above.
     */
    public MaxAdViewListener(UnifiedViewAdCallback callback, String parameter) {
        super(callback, parameter);
        this.callback = callback;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdClicked(MaxAd ad) {
        callback.onAdClicked();
    }

    /**
     * Hide, display, expand and collapse events are not forwarded to the callback.
     */
    @Override // com.applovin.mediation.MaxAdListener
    public void onAdHidden(MaxAd ad) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        UnifiedAdCallback unifiedAdCallback = callback;
        // The error is logged before being reported. A null message makes requireNonNull throw, so
        // onAdShowFailed is not reached in that case.
        unifiedAdCallback.printError(error.getMessage(), error.getCode());
        unifiedAdCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(Objects.requireNonNull(error.getMessage()), error.getCode()));
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public void onAdExpanded(MaxAd ad) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded(MaxAd ad) {
        switch (this.adType) {
            case 0:
                UnifiedBannerCallback unifiedBannerCallback = (UnifiedBannerCallback) viewCallback;
                // Only the banner branch reads the height from the loaded ad's size, because the
                // banner onAdLoaded takes a height and the MREC one does not.
                int height = ad.getSize().getHeight();
                String str = adUnitId;
                ImpressionLevelData impressionLevelData = AdapterUtils.createImpressionLevelData(str, ad);
                MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                // Waterfall info is optional. When present, it is sent before revenue and before
                // the load result.
                if (waterfall != null) {
                    unifiedBannerCallback.onAdditionalInfoLoaded(AdapterUtils.toAdditionalInfo(waterfall));
                }
                unifiedBannerCallback.onAdRevenueReceived(impressionLevelData);
                unifiedBannerCallback.onAdLoaded(adView, height, impressionLevelData);
                return;
            default:
                // Any adType other than 0 lands here, so viewCallback must then be an MREC
                // callback or the cast fails.
                UnifiedMrecCallback unifiedMrecCallback = (UnifiedMrecCallback) viewCallback;
                String str2 = adUnitId;
                ImpressionLevelData impressionLevelData2 = AdapterUtils.createImpressionLevelData(str2, ad);
                MaxAdWaterfallInfo waterfall2 = ad.getWaterfall();
                if (waterfall2 != null) {
                    unifiedMrecCallback.onAdditionalInfoLoaded(AdapterUtils.toAdditionalInfo(waterfall2));
                }
                unifiedMrecCallback.onAdRevenueReceived(impressionLevelData2);
                unifiedMrecCallback.onAdLoaded(adView, impressionLevelData2);
                return;
        }
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The adUnitId parameter hides the field of the same name, so printError logs the id
        // passed in by the SDK, not the stored one.
        MaxAdWaterfallInfo waterfall = error.getWaterfall();
        UnifiedAdCallback unifiedAdCallback = callback;
        if (waterfall != null) {
            unifiedAdCallback.onAdditionalInfoLoaded(AdapterUtils.toAdditionalInfo(waterfall));
        }
        unifiedAdCallback.printError(adUnitId, error.getCode());
        unifiedAdCallback.onAdLoadFailed(AdapterUtils.toLoadingError(error));
    }
}
