/*
 * Keeps the suspended state of MaxAdLoaders.loadAdView as a Kotlin Continuation and re-enters that
 * loader with itself when resumed.
 */
package com.appodeal.ads.adapters.applovin_max.mediation;

import com.applovin.mediation.ads.MaxAdView;

import kotlin.coroutines.Continuation;

import unnamed.ContextualContinuation;

public final class AdViewLoadContinuation extends ContextualContinuation {

    public int label;
    public MaxAdView adView;

    public Object result;

    public AdViewLoadContinuation(Continuation<?> completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MaxAdLoaders.loadAdView(null, null, null, this);
    }
}
