/*
 * Keeps the suspended state of getInpaintRVOResult: the saved taskId, the label that tracks
 * progress, and the value it resumes with. On resumption it calls the method again with itself.
 */
package com.telvivo.m2.network.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoteApiServiceImplGetInpaintRVOResultContinuation extends ContinuationImpl {
    public String taskId;
    public int label;
    public Object result;
    private final RemoteApiServiceImpl impl;

    public RemoteApiServiceImplGetInpaintRVOResultContinuation(RemoteApiServiceImpl impl, ContinuationImpl completion) {
        super(completion);
        this.impl = impl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended state machine
        label |= Integer.MIN_VALUE;
        // The method gets its saved label, taskId and result back through this object.
        return impl.getInpaintRVOResult(null, this);
    }
}
