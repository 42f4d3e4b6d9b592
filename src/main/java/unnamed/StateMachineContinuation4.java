/*
 * Resumption frame for FboHandle.await: it keeps the await result, a state label and a mutex
 * holder, and each resume calls await again with itself.
 */
package unnamed;

public final class StateMachineContinuation4 extends ContextualContinuation {

    public Object result;

    public int label;

    public MutexHolder mutexHolder;

    public final FboHandle handle;

    public StateMachineContinuation4(FboHandle handle, ContextualContinuation continuation) {
        super(continuation);
        this.handle = handle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.handle.await(this);
    }
}
