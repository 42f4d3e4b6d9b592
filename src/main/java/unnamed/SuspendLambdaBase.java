package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of the coroutine bodies written out as classes: Kotlin's suspend lambda, with the
 * number of parameters the body takes and the continuation it completes.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public SuspendLambdaBase(Continuation<Object> completion) {
        super(0, completion);
    }
}
