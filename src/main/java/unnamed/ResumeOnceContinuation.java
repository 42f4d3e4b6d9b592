/*
 * Settles the race between a result arriving and the caller suspending, through an int decision
 * field that is read and changed only via DECISION_UPDATER. afterCompletion simply forwards to
 * afterResume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ResumeOnceContinuation extends BaseContinuation {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(ResumeOnceContinuation.class, "_decision$volatile");

    /**
     * 0 means undecided, 1 means the caller has suspended, and 2 means the result arrived first.
     * The updater requires this field to be a volatile int.
     */
    private volatile int _decision$volatile;

    public ResumeOnceContinuation(final Continuation uCont, final CoroutineContext context) {
        super(uCont, context);
    }

    @Override
    public final void afterCompletion(final Object result) {
        afterResume(result);
    }

    @Override
    public final void afterResume(final Object result) {
        final AtomicIntegerFieldUpdater decisionUpdater = DECISION_UPDATER;
        int decision;
        do {
            decision = decisionUpdater.get(this);
            if (decision == 0) {
                // Inside a do-while, continue jumps to the compareAndSet condition below. If
                // another thread changed the value first, the loop rereads it.
                continue;
            }
            // 1: the caller has already suspended, so the result is dispatched to it
            if (decision == 1) {
                final Continuation intercepted = CoroutineUtil.intercepted(super.delegate);
                ExceptionUtils.resumeCancellable(FloatUtils.toResult(result), intercepted);
            }
            else {
                CoroutineErrors.illegalState("Already resumed");
            }
            return;
        }

        // 0 -> 2 marks the result as available before the caller suspends
        while (!decisionUpdater.compareAndSet(this, 0, 2));
    }
}
