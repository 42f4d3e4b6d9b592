package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendFunction;

/**
 * The base of the coroutine bodies written out as classes: a continuation that completes the
 * given one, with the number of parameters the body takes. The bodies say which FunctionN they
 * are themselves, so this base implements no function type.
 */
public abstract class SuspendLambdaBase extends ContinuationImpl implements SuspendFunction {
    public final int arity;

    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public SuspendLambdaBase(Continuation<Object> completion) {
        this(0, completion);
    }
}
