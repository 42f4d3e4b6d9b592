/*
 * Suspended state for TaskScheduler.schedule; resuming re-enters schedule with this object as its
 * continuation.
 */
package unnamed;

public final class ScheduleContinuation extends Continuation2 {
    public boolean Z$0;
    public ScheduleState L$0;
    public Object result;
    public int label;
    public final TaskScheduler this$0;

    public ScheduleContinuation(TaskScheduler taskScheduler, Continuation2 continuation) {
        super(continuation);
        this.this$0 = taskScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumption, and on resume the boolean argument is passed
        // as false.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.schedule(false, this);
    }
}
