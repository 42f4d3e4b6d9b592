/*
 * Resumes a suspended emit on a stored FlowCollector: invokeSuspend records the resumed value,
 * flags label, and re-enters emit with this object as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation2 extends ContextualContinuation {
    public Object result;
    public int label;
    public final FlowCollector flow;

    public EmitContinuation2(FlowCollector switchFlowCollector, Continuation continuation) {
        super(continuation);
        this.flow = switchFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the re-entry as a resumption, so emit reuses this
        // continuation's saved state rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
