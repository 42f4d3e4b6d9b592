/*
 * Stores the suspended state of getInpaintRVRectangleResult: the saved taskId, the progress label
 * and the resumed value. On resumption it re-enters that method, passing itself.
 */
package com.telvivo.m2.network.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoteApiServiceImplGetInpaintRVRectangleResultContinuation extends ContinuationImpl {
    public String taskId;
    public int label;
    public Object result;
    private final RemoteApiServiceImpl impl;

    public RemoteApiServiceImplGetInpaintRVRectangleResultContinuation(RemoteApiServiceImpl impl, ContinuationImpl completion) {
        super(completion);
        this.impl = impl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The value is stored before re-entry so the method can read it from this object.
        this.result = result;
        // marks the call as a resumption of the suspended state machine
        label |= Integer.MIN_VALUE;
        return impl.getInpaintRVRectangleResult(null, this);
    }
}
