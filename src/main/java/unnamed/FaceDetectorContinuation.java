/*
 * Holds the suspended state of FaceDetectorHelper.detectFaces and, when resumed, re-enters that
 * method with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FaceDetectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FaceDetectorHelper this$0;

    public FaceDetectorContinuation(FaceDetectorHelper faceDetectorHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = faceDetectorHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption so detectFaces can tell it from a fresh
        // call; the first argument goes in as null.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.detectFaces(null, this);
    }
}
