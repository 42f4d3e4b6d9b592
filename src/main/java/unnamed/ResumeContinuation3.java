/*
 * Continuation object that re-enters CallbackRunner.execute each time it is resumed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResumeContinuation3 extends ContextualContinuation {
    public Function1 callback;
    public Session session;
    public Object result;
    public int resumeFlags;
    public String tag;
    public final CallbackRunner owner;

    public ResumeContinuation3(CallbackRunner owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the resumed value and sets the flag, then calls execute with null for both arguments
     * and this object as its continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the state machine as resumed
        this.resumeFlags |= 0x80000000;
        return this.owner.execute(null, null, this);
    }
}
