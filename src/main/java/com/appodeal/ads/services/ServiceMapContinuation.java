/*
 * Continuation for ServiceHandler.sendEvent: it keeps the key, value, map, a cached handler and
 * the resume result, then re-enters sendEvent with itself. The handler's return value comes back
 * unwrapped.
 */
package com.appodeal.ads.services;

import java.util.Map;

import unnamed.ContextualContinuation;

public final class ServiceMapContinuation extends ContextualContinuation {
    public int label;
    public String key;
    public ServiceHandler cachedHandler;
    public Map map;
    public Object result;
    public String value;
    public final ServiceHandler handler;

    public ServiceMapContinuation(ServiceHandler handler, ContextualContinuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.handler.sendEvent(null, null, null, this);
    }
}
