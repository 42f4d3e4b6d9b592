/*
 * Suspend lambda that takes an int and answers whether it is positive, e.g. 3 gives true and 0 or
 * -1 give false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PositiveCheckContinuation extends SuspendLambdaBase implements Function2 {
    public int repeatCount;

    public PositiveCheckContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PositiveCheckContinuation instance = new PositiveCheckContinuation(2, continuation);
        instance.repeatCount = ((Number) obj).intValue();
        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so the stored count is never shared
        // between calls.
        return ((PositiveCheckContinuation) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failure result, before the check.
        ResultUtils.throwOnFailure(obj);
        return Boolean.valueOf(this.repeatCount > 0);
    }
}
