/*
 * Resumes a stored continuation from the state of its node: a CompletionState becomes a failure
 * carrying its cause, and any other state becomes a success with the unwrapped value.
 */
package unnamed;

import kotlin.Result$Companion;

public final class ContinuationResumeNode extends ResumeNodeBase {
    public final ContinuationBase continuation;

    public ContinuationResumeNode(ContinuationBase continuationBase) {
        this.continuation = continuationBase;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }

    @Override
    public final void resumeWithState(Throwable th) {
        Object state = getNode().getState();
        ResumableContinuation continuationBase = this.continuation;
        // Only CompletionState counts as a failure; every other state object is passed on as a
        // value.
        if (!(state instanceof CompletionState)) {
            Result$Companion result$Companion = Results.COMPANION;
            continuationBase.resumeWith(InteropUtils.unwrapValue(state));
        } else {
            Throwable th2 = ((CompletionState) state).cause;
            Result$Companion result$Companion2 = Results.COMPANION;
            continuationBase.resumeWith(ResultUtils.failure(th2));
        }
    }
}
