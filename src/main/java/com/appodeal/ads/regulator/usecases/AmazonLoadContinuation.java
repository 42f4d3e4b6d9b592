/*
 * Continuation for AmazonAdapter.load: it stores the resume result and the adapter, and re-enters
 * load with itself as the continuation each time it is resumed.
 */
package com.appodeal.ads.regulator.usecases;

import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonAdapter;

import unnamed.ContextualContinuation;
import unnamed.CoroutineState2;
import unnamed.ResultHolder3;

public final class AmazonLoadContinuation extends ContextualContinuation {
    public int label;
    public Object result;
    public final AmazonAdapter adapter;

    public AmazonLoadContinuation(AmazonAdapter adapter, ContextualContinuation continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so load can tell it is being re-entered through this object
        // rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Object consentFormResult = this.adapter.load(null, false, null, null, this);
        // A suspension marker is passed straight up so the caller suspends too; any other value is
        // wrapped in ResultHolder3.
        if (consentFormResult == CoroutineState2.COROUTINE_SUSPENDED) {
            return consentFormResult;
        }
        return new ResultHolder3(consentFormResult);
    }
}
