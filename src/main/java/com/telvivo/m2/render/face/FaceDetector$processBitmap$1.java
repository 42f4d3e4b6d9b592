/*
 * Rejection handler that never runs the rejected runnable. Instead, the thread calling
 * rejectedExecution sleeps 50 ms and then reports "Could not find a face" to the stored callback,
 * if there is one. If the sleep is interrupted, the handler prints the stack trace and skips the
 * callback.
 */
package com.telvivo.m2.render.face;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class FaceDetector$processBitmap$1 implements RejectedExecutionHandler {
    public final FaceDetector.Callback callback;

    public FaceDetector$processBitmap$1(FaceDetector.Callback callback) {
        this.callback = callback;
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        try {
            Thread.sleep(50L);
            FaceDetector.Callback callback = this.callback;
            if (callback != null) {
                callback.onFailure("Could not find a face", null);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
