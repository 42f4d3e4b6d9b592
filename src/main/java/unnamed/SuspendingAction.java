/*
 * Runs a suspending function with the given continuation and reports Unit as the result. The
 * COROUTINE_SUSPENDED marker is passed through unchanged so the caller can suspend.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class SuspendingAction implements SuspendRunner {
    public static Object invoke$suspendImpl(SuspendingAction action,
            Function1<? super Continuation<? super Unit>, ? extends Object> function,
            Continuation<? super Unit> continuation) {
        Object innerResult = function.invoke(continuation);
        if (innerResult == CoroutineState2.COROUTINE_SUSPENDED) {
            return innerResult;
        }
        return Unit.INSTANCE;
    }

    public Object invoke(Function1<? super Continuation<? super Unit>, ? extends Object> function,
            Continuation<? super Unit> continuation) {
        // Delegates to the static form, which takes the action as a parameter but does not use it.
        return invoke$suspendImpl(this, function, continuation);
    }
}
