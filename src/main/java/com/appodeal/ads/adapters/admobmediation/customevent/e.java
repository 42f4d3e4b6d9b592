/*
 * Translates com.vungle.ads listener events into UnifiedAdCallback calls. Field a holds either a
 * Function1 or a UnifiedAdCallback depending on the constructor, but the handlers here cast it to
 * UnifiedAdCallback. Load failures are sorted into expiry, a show failure or a LoadingError. Play
 * failures become either expiry or a generic show error, and both paths print the error first.
 */
package com.appodeal.ads.adapters.admobmediation.customevent;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;

import kotlin.jvm.functions.Function1;

import unnamed.WebRenderingProcessGoneException;
import unnamed.InvalidAssetsException;
import unnamed.AdException;
import unnamed.AdExpiredException;
import unnamed.AdExpiredException2;
import unnamed.ApiRequestException;
import unnamed.AdTimeoutException;
import unnamed.AdEventListener;
import unnamed.ApiRequestError;
import unnamed.ShowFailedException;
import unnamed.AdRenderingException;

public abstract class e implements AdEventListener {
    public final Object a;

    public e(Function1 function1) {
        this.a = function1;
    }

    @Override
    public void onAdLeftApplication(com.vungle.ads.b ad) {
        // Nothing to report.
    }

    public e(UnifiedAdCallback unifiedAdCallback) {
        this.a = unifiedAdCallback;
    }

    @Override
    public void onAdClicked(com.vungle.ads.b ad) {
        ((UnifiedAdCallback) this.a).onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(com.vungle.ads.b ad, AdException adException) {
        UnifiedAdCallback unifiedAdCallback = (UnifiedAdCallback) this.a;
        unifiedAdCallback.printError(adException.getErrorMessage(), Integer.valueOf(adException.getCode()));
        // Either expiry exception reports onAdExpired rather than a load failure.
        if (adException instanceof AdExpiredException || (adException instanceof AdExpiredException2)) {
            unifiedAdCallback.onAdExpired();
        } else if ((adException instanceof ShowFailedException) || (adException instanceof WebRenderingProcessGoneException) || (adException instanceof AdRenderingException)) {
            unifiedAdCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(adException.getErrorMessage(), Integer.valueOf(adException.getCode())));
        } else {
            // The remaining errors are checked in order: ApiRequestError gives ConnectionError,
            // AdTimeoutException TimeoutError, InvalidAssetsException InvalidAssets,
            // ApiRequestException SdkVersionNotSupported, and anything else NoFill. For example,
            // an AdTimeoutException yields TimeoutError.
            unifiedAdCallback.onAdLoadFailed(adException instanceof ApiRequestError ? LoadingError.ConnectionError : adException instanceof AdTimeoutException ? LoadingError.TimeoutError : adException instanceof InvalidAssetsException ? LoadingError.InvalidAssets : adException instanceof ApiRequestException ? LoadingError.SdkVersionNotSupported : LoadingError.NoFill);
        }
    }

    @Override
    public void onAdFailedToPlay(com.vungle.ads.b ad, AdException adException) {
        UnifiedAdCallback unifiedAdCallback = (UnifiedAdCallback) this.a;
        unifiedAdCallback.printError(adException.getErrorMessage(), Integer.valueOf(adException.getCode()));
        if (adException instanceof AdExpiredException || (adException instanceof AdExpiredException2)) {
            unifiedAdCallback.onAdExpired();
        } else {
            // Any non-expiry play failure gives the fixed ErrorDuringShow, so the specific code
            // survives only in the printed error.
            unifiedAdCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onAdStart(com.vungle.ads.b ad) {
        // Nothing to report.
    }
}
