/*
 * Continuation for ServiceManager.initialize_0E7RQCE: it keeps the current Service and the resume
 * result, and re-enters the method with itself each time it is resumed.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.modules.common.internal.service.Service;

import kotlin.coroutines.Continuation;

import unnamed.ContextualContinuation;
import unnamed.CoroutineState2;
import unnamed.ResultHolder3;

public final class ServiceInitializeContinuation extends ContextualContinuation {
    public final ServiceManager manager;
    public Service service;
    public int label;
    public Object result;

    public ServiceInitializeContinuation(ServiceManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so the manager can tell it is being re-entered through this
        // object.
        this.label |= Integer.MIN_VALUE;
        Object obj = this.manager.initialize_0E7RQCE(null, null, this);
        // A suspension marker is passed straight up so the caller suspends too; any other value is
        // wrapped in ResultHolder3.
        if (obj == CoroutineState2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new ResultHolder3(obj);
    }
}
