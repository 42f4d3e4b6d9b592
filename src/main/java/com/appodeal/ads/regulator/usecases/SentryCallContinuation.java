/*
 * Continuation for the b method of the sentry object: it keeps the resume result and re-enters b
 * with itself as the continuation on every resume.
 */
package com.appodeal.ads.regulator.usecases;

import io.sentry.util.n;

import unnamed.ContextualContinuation;
import unnamed.CoroutineState2;
import unnamed.ResultHolder3;

public final class SentryCallContinuation extends ContextualContinuation {
    public int label;
    public Object result;
    public final n sentry;

    public SentryCallContinuation(n sentry, ContextualContinuation continuation) {
        super(continuation);
        this.sentry = sentry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so b can tell it is being re-entered through this object
        // rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Object consentFormResult = this.sentry.b(null, this);
        // A suspension marker is passed straight up; any other value is wrapped in ResultHolder3.
        if (consentFormResult == CoroutineState2.COROUTINE_SUSPENDED) {
            return consentFormResult;
        }
        return new ResultHolder3(consentFormResult);
    }
}
