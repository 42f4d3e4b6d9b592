/*
 * Read-only StateFlow that forwards its value, its replay cache and collection to a wrapped
 * MutableStateFlow, and keeps a job alongside it. Callers see exactly the delegate's emissions.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class JobBoundStateFlow implements StateFlow, ReadableFlow, FusibleSource {

    public final StateFlow delegate;
    private final Job job;

    public JobBoundStateFlow(final MutableStateFlow delegate, final BuildJob job) {
        this.delegate = delegate;
        this.job = job;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final List getReplayCache() {
        return this.delegate.getReplayCache();
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        return this.delegate.collect(flowCollector, continuation);
    }

    @Override
    public final Flow buffer(final CoroutineContext coroutineContext, final int n, final OverflowStrategy onBufferOverflow) {
        // Returns this only when the capacity is 0, 1 or -2 and the overflow strategy is
        // DROP_OLDEST, for example (1, DROP_OLDEST). Any other combination, such as (64,
        // DROP_OLDEST) or capacity 0 with another strategy, goes through fuseFlow.
        if ((0 > n || n >= 2) && n != -2) {
            return SizingModifier.fuseFlow((Flow)this, coroutineContext, n, onBufferOverflow);
        }
        if (onBufferOverflow != OverflowStrategy.DROP_OLDEST) {
            return SizingModifier.fuseFlow((Flow)this, coroutineContext, n, onBufferOverflow);
        }
        return (Flow<Object>)this;
    }
}
