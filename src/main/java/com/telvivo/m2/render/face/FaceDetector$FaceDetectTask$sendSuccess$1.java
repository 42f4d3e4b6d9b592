/*
 * Runnable that delivers a finished FacePoints to the task's callback.onSuccess.
 * FaceDetectTask.run posts it to the main-looper handler only after checking that the callback is
 * non-null.
 */
package com.telvivo.m2.render.face;

public final class FaceDetector$FaceDetectTask$sendSuccess$1 implements Runnable {
    public final FacePoints face;
    public final FaceDetector.FaceDetectTask task;

    public FaceDetector$FaceDetectTask$sendSuccess$1(FaceDetector.FaceDetectTask faceDetectTask, FacePoints facePoints) {
        this.task = faceDetectTask;
        this.face = facePoints;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.callback.onSuccess(this.face);
    }
}
