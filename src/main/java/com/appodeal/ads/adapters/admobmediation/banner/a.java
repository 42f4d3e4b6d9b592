/*
 * Adapts AdMob AdListener events for one AdView to a unified banner callback. Clicks and load
 * failures are forwarded directly, the failure mapped through UnifiedAdmobNetwork. A successful
 * load is accepted only if impression-level data can be derived from the view's response info.
 * Then a revenue listener is attached before onAdLoaded reports the view, f and that data.
 */
package com.appodeal.ads.adapters.admobmediation.banner;

import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.facebook.appevents.h;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public final class a extends AdListener {

    public final AdView d;

    public final UnifiedBannerCallback e;
    /**
     * Passed through unchanged as the second argument of onAdLoaded.
     */
    public final int f;

    public a(AdView adView, UnifiedBannerCallback callback, int i) {
        this.d = adView;
        this.e = callback;
        this.f = i;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        super.onAdClicked();
        this.e.onAdClicked();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Logs the SDK message and code before reporting the mapped LoadingError.
        this.e.printError(loadAdError.getMessage(), Integer.valueOf(loadAdError.getCode()));
        UnifiedBannerCallback unifiedBannerCallback = this.e;
        unifiedBannerCallback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(loadAdError));
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        ImpressionLevelData data;
        ResponseInfo responseInfo = this.d.getResponseInfo();
        if (responseInfo != null) {
            data = h.b(responseInfo);
        } else {
            data = null;
        }
        UnifiedBannerCallback unifiedBannerCallback = this.e;
        // With no response info, or when h.b yields null, the load is reported as NoFill with the
        // price-limit message instead of success.
        if (data == null) {
            LoadingError loadingError = LoadingError.NoFill;
            unifiedBannerCallback.printError("Admob Mediation - custom event price limit reached", loadingError.getCode());
            unifiedBannerCallback.onAdLoadFailed(loadingError);
            return;
        }
        // The revenue listener is attached before onAdLoaded, reading the response info from the
        // view again, so paid events arriving after the load reach the callback.
        this.d.setOnPaidEventListener(new UnifiedAdRevenueListener(this.e, this.d.getResponseInfo()));
        this.e.onAdLoaded(this.d, this.f, data);
    }
}
