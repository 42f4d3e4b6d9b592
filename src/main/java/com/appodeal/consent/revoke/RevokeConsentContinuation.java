/*
 * Coroutine continuation that re-enters ConsentRevoker.revoke when it is resumed. It stores the
 * resumed value, passes null for revoke's three arguments, and hands itself to revoke as the
 * continuation.
 */
package com.appodeal.consent.revoke;

import unnamed.CoroutineState2;
import unnamed.ContextualContinuation;
import unnamed.ResultHolder3;

public final class RevokeConsentContinuation extends ContextualContinuation {

    public Object result;
    public int label;
    public final ConsentRevoker delegate;

    public RevokeConsentContinuation(ConsentRevoker consentRevoker, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.delegate = consentRevoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume rather than a fresh call, and leaves
        // the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        Object revoke = this.delegate.revoke(null, null, null, this);
        // The suspension marker goes back as is; any finished value is wrapped in ResultHolder3.
        if (revoke == CoroutineState2.COROUTINE_SUSPENDED) {
            return revoke;
        }
        return new ResultHolder3(revoke);
    }
}
