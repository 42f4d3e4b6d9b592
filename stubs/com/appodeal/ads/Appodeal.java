// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Appodeal), which no registry serves and whose ad networks
// can't be reached here. It initialises at once; each ad type it starts loads a plain placeholder ad (a view that
// says it is an ad) and fires the callbacks the app registers: loaded, shown, closed, and for a rewarded video,
// finished (the reward) and then closed once it is closed at its end.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.util.Collections;

public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER_BOTTOM = 2;
    public static final int REWARDED_VIDEO = 4;

    private static final int BANNER_HEIGHT_DP = 50;
    private static final int BANNER_WIDTH_DP = 320;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static int initialized;
    private static int loaded;
    private static boolean useSafeArea = true;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static View bannerView;

    private Appodeal() {
    }

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        initialized |= adTypes;
        main.post(() -> {
            if (callback != null) callback.onInitializationFinished(Collections.emptyList());
            load(adTypes);
        });
    }

    public static boolean isInitialized(int adType) {
        return (initialized & adType) == adType;
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) == adType;
    }

    public static boolean canShow(int adType) {
        return isInitialized(adType) && isLoaded(adType);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** The placeholder ads play no sound, so there is nothing to mute. */
    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    /** With the safe area the banner keeps clear of the system bars. */
    public static void setUseSafeArea(boolean use) {
        useSafeArea = use;
    }

    public static boolean show(Activity activity, int adType) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!canShow(adType) || content == null) {
            if (adType == BANNER_BOTTOM && bannerCallbacks != null) bannerCallbacks.onBannerShowFailed();
            if (adType == INTERSTITIAL && interstitialCallbacks != null) interstitialCallbacks.onInterstitialShowFailed();
            if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoShowFailed();
            return false;
        }
        if (adType == BANNER_BOTTOM) {
            removeBanner();
            float density = activity.getResources().getDisplayMetrics().density;
            TextView banner = placeholder(activity, "Advertisement");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(BANNER_WIDTH_DP * density), Math.round(BANNER_HEIGHT_DP * density),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            banner.setFitsSystemWindows(useSafeArea);
            content.addView(banner, params);
            bannerView = banner;
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        // A full-screen ad: shown once, then the next one loads after it is closed.
        loaded &= ~adType;
        boolean rewarded = adType == REWARDED_VIDEO;
        FrameLayout screen = new FrameLayout(activity);
        screen.setClickable(true);
        screen.addView(placeholder(activity, rewarded ? "Rewarded video ad" : "Advertisement"),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(screen);
            if (rewarded && rewardedVideoCallbacks != null) {
                // The reward is fixed here at 1.0 of "reward", whereas the SDK reports the amount
                // and currency set for the placement.
                rewardedVideoCallbacks.onRewardedVideoFinished(1.0, "reward");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            } else if (!rewarded && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialClosed();
            }
            load(adType);
        });
        screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (rewarded && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoShown();
        if (!rewarded && interstitialCallbacks != null) interstitialCallbacks.onInterstitialShown();
        return true;
    }

    public static void hide(Activity activity, int adType) {
        if (adType == BANNER_BOTTOM) removeBanner();
    }

    /** Drops the ad of that type; the SDK then loads a new one. */
    public static void destroy(int adType) {
        if (adType == BANNER_BOTTOM) removeBanner();
        loaded &= ~adType;
        main.post(() -> load(adType));
    }

    /**
     * Every load here succeeds at once, and the failed-to-load, clicked and expired callbacks are
     * never fired, unlike the SDK, whose loads can fail when no ad network fills them.
     */
    private static void load(int adTypes) {
        adTypes &= initialized;
        loaded |= adTypes;
        if ((adTypes & BANNER_BOTTOM) != 0 && bannerCallbacks != null) {
            bannerCallbacks.onBannerLoaded(BANNER_HEIGHT_DP, false);
        }
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(false);
        }
        if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        }
    }

    private static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 214, 0));
        return view;
    }

    private static void removeBanner() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
