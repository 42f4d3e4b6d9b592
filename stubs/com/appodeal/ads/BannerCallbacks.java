// Stand-in for the Appodeal SDK's banner callbacks (com.appodeal.ads.BannerCallbacks); the SDK is not served.
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerExpired();
}
