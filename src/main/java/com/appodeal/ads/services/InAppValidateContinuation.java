/*
 * Continuation for ServiceHandler.validateInAppPurchase: it keeps the callback, fallback,
 * purchase, receipt and resume result, then re-enters the method with itself. The handler's return
 * value comes back unwrapped, including any suspension marker.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.inapp.InAppPurchaseValidateCallback;

import kotlin.jvm.functions.Function0;

import unnamed.ContextualContinuation;

public final class InAppValidateContinuation extends ContextualContinuation {
    public InAppPurchaseValidateCallback callback;
    public Function0 fallback;
    public Object purchase;
    public Object receipt;
    public Object result;
    public int label;

    public final ServiceHandler handler;
    public InAppValidateContinuation(ServiceHandler handler, ContextualContinuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so the handler can tell it is being resumed through this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.handler.validateInAppPurchase(null, null, null, this);
    }
}
