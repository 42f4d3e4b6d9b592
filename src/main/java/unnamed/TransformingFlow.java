/*
 * Flow that collects its source through a wrapping collector picked by mode. Mode 0 uses a
 * SampledFlowCollector with a fresh counter starting at 0 and the given size. Any other mode
 * requires a TransformingFlow source and uses a ChunkedFlowCollector of that size.
 * COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any other result becomes
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final int mode;
    public final Flow source;
    public final int size;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        switch (this.mode) {
            case 0:
                Holder2 counter = new Holder2(0);
                result = this.source.collect(new SampledFlowCollector(counter, this.size, collector), continuation);
                if (result != CoroutineState2.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                break;
            default:
                // The cast throws ClassCastException unless the source is itself a
                // TransformingFlow.
                result = ((TransformingFlow) this.source).collect(new ChunkedFlowCollector(this.size, 1, collector), continuation);
                if (result != CoroutineState2.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
        }

        return result;
    }

    public TransformingFlow(Flow source, int size, int mode) {
        this.mode = mode;
        this.source = source;
        this.size = size;
    }
}
