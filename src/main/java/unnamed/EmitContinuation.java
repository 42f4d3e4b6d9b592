/*
 * A coroutine continuation for TransformingFlowCollector.emit. It keeps the resume result and
 * state label, and on resumption calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {

    public final TransformingFlowCollector owner;
    public Object result;
    public int label;

    public EmitContinuation(TransformingFlowCollector transformingFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = transformingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the label as a resumption, so emit takes its state from this object
        // rather than from the null value.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
