/*
 * Holds the saved state of a suspended ScopeHolder.execute call. When resumed, it stores the value
 * and calls execute again, passing itself.
 */
package unnamed;

public final class SuspendContinuation8 extends ContextualContinuation {

    public Object arg;

    public Source savedSource;

    public int stage;

    public int index;

    public Object result;

    public int labelFlags;

    public final ScopeHolder owner;

    public SuspendContinuation8(ScopeHolder writer, ContextualContinuation continuation) {
        super(continuation);
        owner = writer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the top bit of labelFlags before calling back into execute, with null for the other
        // two arguments.
        labelFlags |= Integer.MIN_VALUE;
        Object next = ScopeHolder.execute(owner, null, null, this);
        return next;
    }
}
