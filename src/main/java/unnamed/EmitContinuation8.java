/*
 * Continuation frame for EmittingFlow's suspending emit. It keeps the collector, a state label and
 * the last resume result between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation8 extends ContextualContinuation {

    public FlowCollector collector;

    public int label;

    public final EmittingFlow flow;

    public Object result;

    public EmitContinuation8(EmittingFlow emittingFlow, Continuation continuation) {
        super(continuation);
        this.flow = emittingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume, the incoming result is stored and label's sign bit is set. emit is then
        // re-entered with this same object and a null value.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
