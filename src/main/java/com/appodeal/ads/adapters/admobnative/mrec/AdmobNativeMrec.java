/*
 * Loads an AdMob native ad to serve as an MREC. load builds an AdLoader for the unit's key from
 * the application context, gives a native-ad listener and an ad listener the same MREC callback,
 * and starts the request. onDestroy later releases the native ad and native view kept in this
 * adapter's public fields.
 */
package com.appodeal.ads.adapters.admobnative.mrec;

import android.content.Context;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobAdUnitParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.AdmobMrecAdListener;

public final class AdmobNativeMrec extends UnifiedMrec {

    public NativeAd nativeAd;
    public NativeAdView nativeAdView;

    @Override
    public final void load(ContextProvider contextProvider, UnifiedAdParams params, AdUnitParams adUnitParams, UnifiedAdCallback unifiedAdCallback) {
        ContextProvider contextProvider2 = contextProvider;
        // Both casts assume the caller passes AdMob unit params and an MREC callback; any other
        // type throws ClassCastException.
        UnifiedAdmobAdUnitParams unifiedAdmobAdUnitParams = (UnifiedAdmobAdUnitParams) adUnitParams;
        UnifiedMrecCallback unifiedMrecCallback = (UnifiedMrecCallback) unifiedAdCallback;
        // The application context, not an activity, goes to both AdLoader and the native listener.
        Context context = contextProvider2.getApplicationContext();
        AdLoader adLoader = new AdLoader.Builder(context, unifiedAdmobAdUnitParams.getKey())
                .forNativeAd(new NativeMrecLoadListener(this, context, unifiedMrecCallback))
                .withAdListener(new AdmobMrecAdListener(unifiedMrecCallback))
                .withNativeAdOptions (new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .setRequestMultipleImages(false)
                        .build()
                )
                .build();
        adLoader.loadAd(unifiedAdmobAdUnitParams.getRequest());
    }

    @Override
    public final void onDestroy() {
        // Each field is null-checked because it starts null. Both fields end up null, so a second
        // onDestroy call does nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        if(nativeAdView != null) {
            nativeAdView.destroy();
        }
        if(nativeAdView != null) {
            nativeAdView.removeAllViews();
        }
        nativeAdView = null;
    }
}
