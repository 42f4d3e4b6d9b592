/*
 * Holds the resume state of a suspended SwitchingFlowCollector.emit call. Resuming stores the
 * result, sets the label's sign bit so emit can tell a resumed call from a fresh one, and calls
 * emit again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public final SwitchingFlowCollector flow;
    public int label;
    public Object result;
    public Object collectedValue;

    public FlowEmitContinuation2(SwitchingFlowCollector safeCollector, Continuation completion) {
        super(completion);
        this.flow = safeCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return flow.emit(null, FlowEmitContinuation2.this);
    }
}
