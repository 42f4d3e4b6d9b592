/*
 * Cancellation handler that, on failure, resumes its held continuation with a failure result
 * wrapping the cause; reset drops both the continuation and the cancellation callback.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ContinuationHandler extends CancellationHandlerBase {
    public ResumableContinuation continuation;
    public Function1 onCancellation;

    @Override
    public final void fail(Throwable cause) {
        ResumableContinuation continuation = this.continuation;
        // Nothing happens when no continuation is attached, for example after reset().
        if (continuation != null) {
            Result.Companion companion = ResultBox.Companion;
            continuation.resumeWith(FailureResults.createFailure(cause));
        }
    }

    @Override
    public final void reset() {
        this.onCancellation = null;
        this.continuation = null;
    }
}
