/*
 * Keeps the suspended state of MaxAdLoaders.loadRewardedAd, including the rewarded ad being
 * loaded. On resumption it records the result and re-enters the loader with itself.
 */
package com.appodeal.ads.adapters.applovin_max.mediation;

import com.applovin.mediation.ads.MaxRewardedAd;

import kotlin.coroutines.Continuation;

import unnamed.ContextualContinuation;

public final class RewardedLoadContinuation extends ContextualContinuation {

    public int label;
    public MaxRewardedAd rewardedAd;

    public Object result;

    public RewardedLoadContinuation(Continuation<?> completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MaxAdLoaders.loadRewardedAd(null, null, this);
    }
}
