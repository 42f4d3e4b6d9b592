/*
 * Continuation for a suspending call in EditorTaskRepository. On resume it stores the result, sets
 * the top bit of state and re-enters getOrCreateTaskByKey with itself.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContextualContinuation {
    public final EditorTaskRepository owner;
    public Object result;
    public int state;

    public SuspendingContinuation2(EditorTaskRepository editorTaskRepository, ContextualContinuation completion) {
        super(completion);
        this.owner = editorTaskRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Kotlin suspend state machines use the sign bit of the label to tell a resumed call from
        // a fresh one.
        this.state |= Integer.MIN_VALUE;
        return EditorTaskRepository.getOrCreateTaskByKey(this.owner, null, this);
    }
}
