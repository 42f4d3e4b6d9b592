/*
 * Suspended state for TransformingFlowCollector.emit: invokeSuspend records the resumed result,
 * sets the label's sign bit and calls emit again with null and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final TransformingFlowCollector collector;

    public FlowCollectContinuation(TransformingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return collector.emit((Object) null, this);
    }
}
