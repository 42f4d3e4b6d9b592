/*
 * Adapts load, show, click, close, completion, expiry and revenue callbacks from four listener
 * interfaces onto one `UnifiedInterstitialCallback`, so a single instance can serve whichever
 * interstitial source is in use. Each handler maps the source's error or ad data into the
 * callback's types and forwards one or two calls. It keeps no state besides `callback`. Where two
 * calls are made, the diagnostic or supplementary call (`printError`, revenue or auction info)
 * always comes before the main event.
 */
package com.appodeal.ads.adapters.bidon.interstitial;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.facebook.appevents.h;
import com.facebook.appevents.k;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.Objects;

import org.bidon.sdk.ads.Ad;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.ads.interstitial.InterstitialListener;
import org.bidon.sdk.config.BidonError;
import org.bidon.sdk.logs.analytic.AdValue;

public final class InterstitialCallbackForwarder implements InterstitialListener, LevelPlayInterstitialAdListener, NewInterstitialListener, InterstitialAd.InterstitialAdListener {
    public final UnifiedInterstitialCallback callback;

    /**
     * Stores the callback without the null check that the int constructor makes. The byte argument
     * is not read.
     */
    public InterstitialCallbackForwarder(UnifiedInterstitialCallback unifiedInterstitialCallback, byte b) {
        this.callback = unifiedInterstitialCallback;
    }

    @Override
    public final void onLoad(InterstitialAd interstitialAd) {
        this.callback.onAdLoaded();
    }

    @Override
    public final void onNoAd(IAdLoadingError iAdLoadingError, InterstitialAd interstitialAd) {
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        // Logs the source's message and numeric code, then reports a load failure with a null
        // `LoadingError`. `onResourceLoadFail`, by contrast, reports `NoFill`.
        unifiedInterstitialCallback.printError(iAdLoadingError.getMessage(), Integer.valueOf(iAdLoadingError.getCode()));
        unifiedInterstitialCallback.onAdLoadFailed((LoadingError) null);
    }

    @Override
    public final void onDisplay(InterstitialAd interstitialAd) {
        this.callback.onAdShown();
    }

    @Override
    public final void onDismiss(InterstitialAd interstitialAd) {
        this.callback.onAdClosed();
    }

    @Override
    public final void onClick(InterstitialAd interstitialAd) {
        this.callback.onAdClicked();
    }

    @Override
    public final void onVideoCompleted(InterstitialAd interstitialAd) {
        this.callback.onAdFinished();
    }

    @Override
    public final void onFailedToShow(InterstitialAd interstitialAd) {
        // This listener's show failure carries no error detail, so a fixed label with no code is
        // reported.
        this.callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback("MyTargetInterstitial", null));
    }

    /**
     * Does nothing, as do `onLoadCampaignSuccess` and `onAdCloseWithNIReward`. For this listener,
     * loading is reported only from `onResourceLoadSuccess` and closing only from `onAdClose`.
     */
    @Override
    public final void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public final void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public final void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        this.callback.onAdLoaded();
    }

    @Override
    public final void onResourceLoadFail(MBridgeIds mBridgeIds, String str) {
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.printError(str, (Integer) null);
        unifiedInterstitialCallback.onAdLoadFailed(LoadingError.NoFill);
    }

    @Override
    public final void onAdShow(MBridgeIds mBridgeIds) {
        this.callback.onAdShown();
    }

    @Override
    public final void onAdClicked(MBridgeIds mBridgeIds) {
        this.callback.onAdClicked();
    }

    @Override
    public final void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
    }

    @Override
    public final void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        this.callback.onAdClosed();
    }

    @Override
    public final void onVideoComplete(MBridgeIds mBridgeIds) {
        this.callback.onAdFinished();
    }

    @Override
    public final void onShowFail(MBridgeIds mBridgeIds, String str) {
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.printError(str, (Integer) null);
        // `printError` receives the raw message, which may be null, while the show error
        // substitutes an empty string for null.
        unifiedInterstitialCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(str == null ? "" : str, (Integer) null, 2, (Object) null));
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
        // `getClass()` acts as a null check: a null argument throws NullPointerException before
        // the callback is touched. The other handlers use the same guard on their non-null
        // parameters.
        levelPlayAdInfo.getClass();
        this.callback.onAdRevenueReceived(h.c(levelPlayAdInfo));
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        levelPlayAdInfo.getClass();
        // The impression data is converted once and sent as revenue before `onAdShown`.
        // `onAdInfoChanged` sends the same conversion but marks nothing as shown.
        ImpressionLevelData c = h.c(levelPlayAdInfo);
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.onAdRevenueReceived(c);
        unifiedInterstitialCallback.onAdShown();
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
        levelPlayAdError.getClass();
        levelPlayAdInfo.getClass();
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.printError(levelPlayAdError.getErrorMessage(), Integer.valueOf(levelPlayAdError.getErrorCode()));
        // `requireNonNull` throws NullPointerException when the message is null. By then
        // `printError` has already run with it, and `onAdShowFailed` is not reached.
        unifiedInterstitialCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(Objects.requireNonNull(levelPlayAdError.getErrorMessage()), Integer.valueOf(levelPlayAdError.getErrorCode())));
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        levelPlayAdInfo.getClass();
        this.callback.onAdClicked();
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        levelPlayAdInfo.getClass();
        this.callback.onAdClosed();
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        levelPlayAdInfo.getClass();
        // Load success carries impression data from the same `h.c` conversion used for the revenue
        // reports above.
        this.callback.onAdLoaded(h.c(levelPlayAdInfo));
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        levelPlayAdError.getClass();
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.printError(levelPlayAdError.getErrorMessage(), Integer.valueOf(levelPlayAdError.getErrorCode()));
        // The failure is mapped by `h.d` from the source's error instead of using a fixed
        // `LoadingError`.
        unifiedInterstitialCallback.onAdLoadFailed(h.d(levelPlayAdError));
    }

    /**
     * Rejects a null callback with NullPointerException. Every value of `i`, 2 or otherwise,
     * stores the callback the same way.
     */
    public InterstitialCallbackForwarder(UnifiedInterstitialCallback unifiedInterstitialCallback, int i) {
        unifiedInterstitialCallback.getClass();
        switch (i) {
            case 2:
                this.callback = unifiedInterstitialCallback;
                return;
            default:
                this.callback = unifiedInterstitialCallback;
                return;
        }
    }

    @Override
    public final void onAdShown(Ad ad) {
        ad.getClass();
        this.callback.onAdShown();
    }

    @Override
    public final void onAdExpired(Ad ad) {
        ad.getClass();
        this.callback.onAdExpired();
    }

    @Override
    public final void onRevenuePaid(Ad ad, AdValue adValue) {
        ad.getClass();
        adValue.getClass();
        // Revenue calls `k.c` with the paid `AdValue` and true. `onAdLoaded` calls the same helper
        // with no `AdValue` and false.
        this.callback.onAdRevenueReceived(k.c(ad, adValue, true));
    }

    @Override
    public final void onAdClicked(Ad ad) {
        ad.getClass();
        this.callback.onAdClicked();
    }

    @Override
    public final void onAdClosed(Ad ad) {
        ad.getClass();
        this.callback.onAdClosed();
    }

    @Override
    public final void onAdLoaded(Ad ad, AuctionInfo auctionInfo) {
        ad.getClass();
        auctionInfo.getClass();
        // The summary from `k.j` goes through `onAdditionalInfoLoaded` before `onAdLoaded`, so the
        // callback receives it ahead of the load event.
        String j = k.j(auctionInfo);
        ImpressionLevelData c = k.c(ad, (AdValue) null, false);
        UnifiedInterstitialCallback unifiedInterstitialCallback = this.callback;
        unifiedInterstitialCallback.onAdditionalInfoLoaded(j);
        unifiedInterstitialCallback.onAdLoaded(c);
    }

    @Override
    public final void onAdLoadFailed(AuctionInfo auctionInfo, BidonError bidonError) {
        bidonError.getClass();
        UnifiedAdCallback unifiedAdCallback = this.callback;
        // `auctionInfo` may be null here, unlike `bidonError`. The summary is sent only when
        // `auctionInfo` is present, but the failure, mapped by `k.e`, is reported either way.
        if (auctionInfo != null) {
            unifiedAdCallback.onAdditionalInfoLoaded(k.j(auctionInfo));
        }
        unifiedAdCallback.onAdLoadFailed(k.e(bidonError));
    }

    @Override
    public final void onAdShowFailed(BidonError bidonError) {
        bidonError.getClass();
        // The error's `toString()` becomes the message, and no code is attached.
        this.callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString(), (Integer) null, 2, (Object) null));
    }
}
