/*
 * Continuation frame for a FlowCollector's emit: resuming it stores the result, flags the frame as
 * running and calls emit again with this frame, so the collector continues its suspended emission.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation7 extends ContextualContinuation {
   public final FlowCollector collector;
   public int label;
   public Object result;

   public EmitContinuation7(FlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
