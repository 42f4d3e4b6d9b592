/*
 * Keeps the suspended state of AmazonAdapter.loadBid. The adapter whose bid is loading is fixed at
 * construction, and resuming re-enters that adapter's loadBid with this object.
 */
package com.appodeal.ads.adapters.applovin_max.mediation.amazon;

import unnamed.ContextualContinuation;

public final class AmazonLoadContinuation extends ContextualContinuation {

    public int label;
    public AmazonAdapter adapter;
    public final AmazonAdapter bidder;

    public Object result;

    public AmazonLoadContinuation(AmazonAdapter bidder, ContextualContinuation completion) {
        super(completion);
        this.bidder = bidder;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.bidder.loadBid(null, 0L, this);
    }
}
