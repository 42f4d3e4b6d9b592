/*
 * Continuation for AmazonAdapter.fetch: it keeps the adapter, the last resume input and a cached
 * adapter across suspensions. On resume it re-enters fetch with itself as the continuation and
 * passes the outcome up.
 */
package com.appodeal.ads.networking.usecases;

import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonAdapter;

import unnamed.ContextualContinuation;
import unnamed.CoroutineState2;
import unnamed.ResultHolder3;

public final class AmazonFetchContinuation extends ContextualContinuation {
    public int label;
    public Object lastInput;
    public AmazonAdapter cachedAdapter;
    public final AmazonAdapter adapter;

    public AmazonFetchContinuation(AmazonAdapter adapter, ContextualContinuation continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.lastInput = input;
        // Sets the sign bit of label so fetch can tell it is being re-entered through this object
        // rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Object output = this.adapter.fetch(this);
        if (output == CoroutineState2.COROUTINE_SUSPENDED) {
            return output;
        }
        // Any result that is not a suspension marker is wrapped in ResultHolder3 before it
        // returns.
        return new ResultHolder3(output);
    }
}
