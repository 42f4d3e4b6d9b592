/*
 * Holds the locals of a suspended collect call on MappingFlow. On resumption, invokeSuspend stores
 * the result, sets the sign bit of label and calls collect again with a null collector and this
 * object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FlowCollector collector;
   public Serializable value;
   public int pendingFlag;
   public final MappingFlow flow;

   public CollectContinuation(MappingFlow flow, Continuation continuation) {
      super(continuation);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect((FlowCollector)null, this);
   }
}
