/*
 * Coroutine continuation that re-enters UmpConsentForm.prepare when it is resumed. It stores the
 * resumed value, passes null as prepare's first argument, and hands itself to prepare as the
 * continuation.
 */
package com.appodeal.consent.ump;

import unnamed.CoroutineState2;
import unnamed.ContextualContinuation;
import unnamed.ResultHolder3;

public final class UmpConsentFormContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UmpConsentForm delegate;

    public UmpConsentFormContinuation(UmpConsentForm umpConsentForm, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.delegate = umpConsentForm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume rather than a fresh call, and leaves
        // the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        Object prepare = this.delegate.prepare(null, this);
        // The suspension marker goes back as is; any finished value is wrapped in ResultHolder3.
        if (prepare == CoroutineState2.COROUTINE_SUSPENDED) {
            return prepare;
        }
        return new ResultHolder3(prepare);
    }
}
