/*
 * Suspending four-argument lambda that turns a permission result and a result code into a
 * PermissionUiState. invoke builds a fresh collector bound to the given continuation, stores the
 * second and third arguments in it and runs its body at once; the first argument is not read.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PermissionStateCollector extends SuspendingLambda implements Function4 {
   public PermissionResult state;
   public int resultCode;
   public final PermissionViewModel viewModel;

   public PermissionStateCollector(PermissionViewModel viewModel, Continuation continuation) {
      super(4, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object granted, Object result, Object code, Object continuation) {
      PermissionStateCollector collector = new PermissionStateCollector(this.viewModel, (Continuation) continuation);
      collector.state = (PermissionResult) result;
      collector.resultCode = ((Number) code).intValue();
      return collector.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      PermissionResult state = this.state;
      int resultCode = this.resultCode;
      CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure($result);
      int lastCode = this.viewModel.lastResultCode;
      // hasResult is true only when the code differs from the last one recorded. With
      // lastResultCode 0, code 1 gives true and a second 1 gives false.
      boolean hasResult = resultCode != lastCode;
      this.viewModel.lastResultCode = resultCode;
      // The granted flag needs both a GRANTED result and code 0.
      return new PermissionUiState(false, state == PermissionResult.DENIED, state == PermissionResult.GRANTED && resultCode == 0, hasResult);
   }
}
