/*
 * Read-only SharedFlow over a SharedFlowEmitter, stored together with a Job. The replay cache and
 * collection are forwarded to the emitter. buffer applies SizingModifier.buffer with this flow as
 * the source and passes context, capacity and overflow through unchanged.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class SharedFlowDelegate implements SharedFlow, CancellationAwareFlow, FusibleFlowBase {
   public final SharedFlowEmitter delegate;
   private final Job job;

   public SharedFlowDelegate(SharedFlowEmitter delegate, ScopeJob job) {
      this.delegate = delegate;
      this.job = job;
   }

   @Override
   public final List getReplayCache() {
      return this.delegate.getReplayCache();
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      this.delegate.collect(collector, continuation);
      return CoroutineState2.COROUTINE_SUSPENDED;
   }

   @Override
   public final Flow buffer(CoroutineContext context, int capacity, OverflowPolicy overflow) {
      return SizingModifier.buffer(this, context, capacity, overflow);
   }
}
