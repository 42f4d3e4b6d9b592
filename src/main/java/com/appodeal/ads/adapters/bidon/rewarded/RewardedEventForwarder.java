/*
 * Forwards rewarded-ad events from four SDK listener interfaces (Bidon, Unity LevelPlay, MBridge
 * and myTarget) to one UnifiedRewardedCallback. Each SDK's load, show, click, close, reward and
 * failure events map onto the same small set of callback methods. Impression and revenue data go
 * along where that SDK's event can supply it. The only state is the callback, which is set at
 * construction and shared by every handler.
 */
package com.appodeal.ads.adapters.bidon.rewarded;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.facebook.appevents.h;
import com.facebook.appevents.k;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.models.IAdLoadingError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.Objects;

import org.bidon.sdk.ads.Ad;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.ads.rewarded.RewardedListener;
import org.bidon.sdk.config.BidonError;
import org.bidon.sdk.logs.analytic.AdValue;

public final class RewardedEventForwarder implements RewardedListener, LevelPlayRewardedAdListener, RewardVideoListener,
        RewardedAd.RewardedAdListener {
    /**
     * Final and assigned in both constructors, so every listener method reports to the same
     * callback for the life of this object.
     */
    public final UnifiedRewardedCallback callback;

    // The extra argument only selects this constructor overload; its value is not used.
    public RewardedEventForwarder(UnifiedRewardedCallback callback, byte overload) {
        this.callback = callback;
    }

    public RewardedEventForwarder(UnifiedRewardedCallback callback, int variant) {
        // Calling getClass() makes a null callback throw NullPointerException here, at
        // construction, instead of at the first ad event; both switch branches then store the same
        // callback.
        callback.getClass();
        switch (variant) {
            case 2:
                this.callback = callback;
                return;
            default:
                this.callback = callback;
                return;
        }
    }

    @Override
    public void onAdLoaded(Ad ad, AuctionInfo auctionInfo) {
        // The auction info is reported through onAdditionalInfoLoaded before onAdLoaded, and the
        // impression data is built without an AdValue and with false as the last argument.
        String metaData = k.j(auctionInfo);
        ImpressionLevelData impressionLevelData = k.c(ad, null, false);
        callback.onAdditionalInfoLoaded(metaData);
        callback.onAdLoaded(impressionLevelData);
    }

    @Override
    public void onAdLoadFailed(AuctionInfo info, BidonError bidonError) {
        // A failed Bidon load may come with no auction info; in that case only the failure is
        // forwarded.
        if (info != null) {
            callback.onAdditionalInfoLoaded(k.j(info));
        }
        callback.onAdLoadFailed(k.e(bidonError));
    }

    @Override
    public void onAdShown(Ad ad) {
        callback.onAdShown();
    }

    @Override
    public void onAdShowFailed(BidonError bidonError) {
        // The Bidon error reaches the callback only as its toString() text, with a null code.
        ShowError.NetworkShowError.ErrorOnCallback error = new ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString(), null);
        callback.onAdShowFailed(error);
    }

    @Override
    public void onUserRewarded(Ad ad, org.bidon.sdk.ads.rewarded.Reward reward) {
        // A granted reward is reported as onAdFinished, as in the other three SDKs; the Reward
        // object itself is not forwarded.
        callback.onAdFinished();
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked();
    }

    @Override
    public void onAdClosed(Ad ad) {
        callback.onAdClosed();
    }

    @Override
    public void onAdExpired(Ad ad) {
        callback.onAdExpired();
    }

    @Override
    public void onRevenuePaid(Ad ad, AdValue adValue) {
        // Unlike onAdLoaded, this passes the paid AdValue and true when building the impression
        // data.
        ImpressionLevelData impressionLevelData = k.c(ad, adValue, true);
        callback.onAdRevenueReceived(impressionLevelData);
    }

    @Override
    public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
        callback.onAdFinished();
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        callback.onAdClosed();
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        // LevelPlay failures are logged with their message and code before the mapped loading
        // error is forwarded.
        callback.printError(levelPlayAdError.getErrorMessage(), levelPlayAdError.getErrorCode());
        callback.onAdLoadFailed(h.d(levelPlayAdError));
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        // On display, revenue data is reported before onAdShown, so the callback already holds the
        // impression data when the show arrives.
        ImpressionLevelData impressionLevelData = h.c(adInfo);
        callback.onAdRevenueReceived(impressionLevelData);
        callback.onAdShown();
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo adInfo) {
        callback.printError(levelPlayAdError.getErrorMessage(), levelPlayAdError.getErrorCode());
        // requireNonNull throws if LevelPlay gives no error message, and then onAdShowFailed is
        // never called.
        callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(Objects.requireNonNull(levelPlayAdError.getErrorMessage()), levelPlayAdError.getErrorCode()));
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        callback.onAdClicked();
    }

    @Override
    public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
        // Changed ad info only re-reports revenue and raises no other event.
        ImpressionLevelData impressionLevelData = h.c(adInfo);
        callback.onAdRevenueReceived(impressionLevelData);
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        ImpressionLevelData impressionLevelData = h.c(adInfo);
        callback.onAdLoaded(impressionLevelData);
    }

    @Override
    public void onLoad(RewardedAd ad) {
        // myTarget's load event carries no impression data, so the no-argument onAdLoaded is used.
        callback.onAdLoaded();
    }

    @Override
    public void onNoAd(IAdLoadingError reason, RewardedAd ad) {
        callback.printError(reason.getMessage(), reason.getCode());
        // The myTarget reason is only logged; the failure is forwarded with a null error.
        callback.onAdLoadFailed(null);
    }

    @Override
    public void onDisplay(RewardedAd ad) {
        callback.onAdShown();
    }

    @Override
    public void onDismiss(RewardedAd ad) {
        callback.onAdClosed();
    }

    @Override
    public void onReward(Reward reward, RewardedAd ad) {
        callback.onAdFinished();
    }

    @Override
    public void onClick(RewardedAd ad) {
        callback.onAdClicked();
    }

    @Override
    public void onFailedToShow(RewardedAd ad) {
        // myTarget's show failure gives no reason, so a fixed message is sent instead.
        ShowError.NetworkShowError.ErrorOnCallback error = new ShowError.NetworkShowError.ErrorOnCallback("MyTargetRewarded", null);
        callback.onAdShowFailed(error);
    }

    /**
     * Left empty so that, for MBridge, onAdLoaded fires only from onVideoLoadSuccess, once the
     * video is ready.
     */
    @Override
    public void onLoadSuccess(MBridgeIds ids) {
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        callback.onAdLoaded();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String s) {
        callback.printError(s, null);
        // Every MBridge video load failure is reported as NoFill, whatever text s holds.
        callback.onAdLoadFailed(LoadingError.NoFill);
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        callback.onAdShown();
    }

    @Override
    public void onShowFail(MBridgeIds ids, String message) {
        callback.printError(message, null);
        // A null MBridge message becomes an empty string, because the error is built with a
        // non-null message.
        callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(message != null ? message : "", null));
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        // For MBridge, a completed video is what reports onAdFinished; onAdClose passes on only
        // the close and not its RewardInfo.
        callback.onAdFinished();
    }

    /**
     * End-card display raises no callback event.
     */
    @Override
    public void onEndcardShow(MBridgeIds ids) {
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        callback.onAdClosed();
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        callback.onAdClicked();
    }

}
