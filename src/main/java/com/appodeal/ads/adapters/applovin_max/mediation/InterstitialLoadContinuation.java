/*
 * Keeps the suspended state of MaxAdLoaders.loadInterstitialAd, including the interstitial being
 * loaded. On resumption it stores the result and calls the loader again with itself.
 */
package com.appodeal.ads.adapters.applovin_max.mediation;

import com.applovin.mediation.ads.MaxInterstitialAd;

import kotlin.coroutines.Continuation;

import unnamed.ContextualContinuation;

public final class InterstitialLoadContinuation extends ContextualContinuation {

    public int label;
    public MaxInterstitialAd interstitialAd;

    public Object result;

    public InterstitialLoadContinuation(Continuation<?> completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MaxAdLoaders.loadInterstitialAd(null, null, this);
    }
}
