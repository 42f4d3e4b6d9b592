package unnamed;

import kotlin.coroutines.Continuation;

public final class ResultContinuation extends BaseContinuation {
    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is thrown here. Any other value is returned unchanged.
        ResultUtils.throwOnFailure(obj);
        return obj;
    }
}
