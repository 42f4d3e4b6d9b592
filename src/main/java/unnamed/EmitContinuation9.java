/*
 * Continuation object for a suspended DispatchingCollector.emit call; on resumption it stores the
 * result, sets the sign bit of label, and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation9 extends ContextualContinuation {
    public Object result;
    public int label;
    public final DispatchingCollector collector;

    public EmitContinuation9(DispatchingCollector dispatchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}
