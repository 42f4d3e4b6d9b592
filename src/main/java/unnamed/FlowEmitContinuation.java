/*
 * Holds a suspended emit of TransformingFlowCollector; on resume it stores the result, sets the
 * label's sign bit and re-enters emit with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends ContextualContinuation {
   public Object result;
   public int label;
   public final TransformingFlowCollector emitter;

   public FlowEmitContinuation(TransformingFlowCollector flowCollector, Continuation continuation) {
      super(continuation);
      this.emitter = flowCollector;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= 0x80000000;
      return this.emitter.emit((Object)null, this);
   }
}
