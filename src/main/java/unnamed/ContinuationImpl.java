/*
 * Coroutine continuation for WorkerParams.execute: on resumption it stores the result, sets the
 * sign bit of label and calls execute again with itself.
 */
package unnamed;

public final class ContinuationImpl extends ContextualContinuation {
   public Object result;
   public int label;
   public final WorkerParams owner;

   public ContinuationImpl(WorkerParams owner, ContextualContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return WorkerParams.execute(this.owner, this);
   }
}
