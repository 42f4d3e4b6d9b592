/*
 * Resumes one CancellableContinuation2 from three kinds of callback: bitmap loading, Play services
 * Task completion and ApiCall responses. A success resumes with its value, and a missing bitmap
 * resumes with null. An error resumes with a ResultFailure that wraps the throwable.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;

public final class ContinuationCallback implements BitmapCallback, OnCompleteListener, ResponseCallback {
    public final CancellableContinuation2 continuation;

    public ContinuationCallback(CancellableContinuation2 cancellableContinuation2) {
        this.continuation = cancellableContinuation2;
    }

    @Override
    public void onNoResult() {
        Result.Companion companion = ResultHolder3.COMPANION;
        this.continuation.resumeWith(null);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        Result.Companion companion = ResultHolder3.COMPANION;
        this.continuation.resumeWith(bitmap);
    }

    @Override
    public void onComplete(Task task) {
        // The exception is checked first, so a failed task is reported as a failure rather than a
        // cancellation. A cancelled task cancels the continuation with no cause, and getResult is
        // read only for a successful task.
        Exception exception = task.getException();
        CancellableContinuation2 cancellableContinuation2 = this.continuation;
        if (exception != null) {
            Result.Companion companion = ResultHolder3.COMPANION;
            cancellableContinuation2.resumeWith(new ResultFailure(exception));
        } else if (task.isCanceled()) {
            cancellableContinuation2.cancel(null);
        } else {
            Result.Companion companion2 = ResultHolder3.COMPANION;
            cancellableContinuation2.resumeWith(task.getResult());
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable error) {
        Result.Companion companion = ResultHolder3.COMPANION;
        this.continuation.resumeWith(new ResultFailure(error));
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        Result.Companion companion = ResultHolder3.COMPANION;
        this.continuation.resumeWith(response);
    }
}
