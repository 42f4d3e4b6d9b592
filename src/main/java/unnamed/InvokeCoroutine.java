/*
 * Coroutine wrapper that runs a stored block when it is invoked with a continuation. create builds
 * a new instance bound to the given continuation, and invoke runs that instance straight away.
 * invokeSuspend rethrows a failed resume value through throwOnFailure and otherwise returns
 * whatever the block returns.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InvokeCoroutine extends SuspendLambdaBase implements Function1 {

    public final MultiTaskFunction block;

    public InvokeCoroutine(MultiTaskFunction multiTaskFunction, Continuation continuation) {
        super(1, continuation);
        this.block = multiTaskFunction;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new InvokeCoroutine(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((InvokeCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return this.block.invoke();
    }
}
