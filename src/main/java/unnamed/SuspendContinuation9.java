/*
 * Continuation for a SuspendTask state machine: on resumption it stores the result, sets the
 * label's sign bit and re-enters execute with itself, keeping the label and a spilled int between
 * suspensions.
 */
package unnamed;

public final class SuspendContinuation9 extends BaseContinuation {
    public int spilledInt;
    public Object result;
    public int label;
    public final SuspendTask stateMachine;

    public SuspendContinuation9(SuspendTask stateMachine, BaseContinuation completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.execute(this);
    }
}
