/*
 * Continuation for the source collector's emitStartOnce. On resume it stores the result, sets the
 * top bit of state, and calls emitStartOnce again with 0 and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RetryContinuation extends ContextualContinuation {
    public Object result;
    public int state;
    public final DispatchingCollector source;

    public RetryContinuation(DispatchingCollector dispatchingCollector, Continuation continuation) {
        super(continuation);
        this.source = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.emitStartOnce(0, this);
    }
}
