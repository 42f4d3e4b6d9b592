/*
 * Cold Flow that, on each collect, collects upstream again through a TransformingCollector built
 * from the downstream collector, handle, enabled flag and transform.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow2 implements Flow<Object> {
    public final Flow<Object> upstream;
    public final DatabaseHandle handle;
    public final boolean enabled;
    public final Function1<Object, Object> transform;

    public TransformingFlow2(final Flow<Object> upstream, final DatabaseHandle handle, final boolean enabled, final Function1<Object, Object> transform) {
        super();
        this.upstream = upstream;
        this.handle = handle;
        this.enabled = enabled;
        this.transform = transform;
    }

    @Override
    public Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        final Object result = this.upstream.collect(new TransformingCollector(flowCollector, this.handle, this.enabled, this.transform), continuation);
        // If upstream suspended, the suspension marker is passed back so the caller suspends too.
        // Any other completion result is replaced by Unit.
        if (result == CoroutineState2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
