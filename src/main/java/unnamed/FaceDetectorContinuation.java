package unnamed;

/**
 * Holds the suspension state for FaceDetectorHelper.detectFaces.
 */
public final class FaceDetectorContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final FaceDetectorHelper this$0;

    public FaceDetectorContinuation(FaceDetectorHelper faceDetectorHelper, Continuation2 continuation) {
        super(continuation);
        this.this$0 = faceDetectorHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so detectFaces reuses this object instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.detectFaces(null, this);
    }
}
