/*
 * Continuation for ServiceHandler.trackRevenue: it keeps the revenue info, a cached handler and
 * the resume result, then re-enters trackRevenue with itself. The return value comes back
 * unwrapped.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.revenue.RevenueInfo;

import unnamed.ContextualContinuation;

public final class RevenueContinuation extends ContextualContinuation {
    public ServiceHandler cachedHandler;
    public RevenueInfo revenueInfo;
    public Object result;
    public int label;
    public final ServiceHandler handler;

    public RevenueContinuation(ServiceHandler handler, ContextualContinuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.handler.trackRevenue(null, this);
    }
}
