/*
 * Runnable that carries a task, a message and a throwable, and calls the task's callback.onFailure
 * with them. FaceDetectTask.sendFailure posts it to a main-looper handler only when the callback
 * is non-null, so run makes no null check.
 */
package com.telvivo.m2.render.face;

public final class FaceDetector$FaceDetectTask$sendFailure$1 implements Runnable {
    public final FaceDetector.FaceDetectTask task;
    public final String message;
    public final Throwable throwable;

    public FaceDetector$FaceDetectTask$sendFailure$1(FaceDetector.FaceDetectTask faceDetectTask, String message, Throwable throwable) {
        this.task = faceDetectTask;
        this.message = message;
        this.throwable = throwable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.callback.onFailure(this.message, this.throwable);
    }
}
