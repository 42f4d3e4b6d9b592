/*
 * Continuation used to re-enter SuspendTaskRunner.execute. invokeSuspend stores the incoming
 * result, sets the highest bit of label and calls execute with this object.
 */
package unnamed;

public final class StateMachineContinuation2 extends Continuation2 {
    public int label;
    public final SuspendTaskRunner stateMachine;
    public Object result;
    public PendingState pendingState;

    public StateMachineContinuation2(SuspendTaskRunner runner, Continuation2 continuation) {
        super(continuation);
        this.stateMachine = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets the sign bit and keeps the lower bits. For example,
        // label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.execute(this);
    }
}
