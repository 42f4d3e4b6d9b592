/*
 * Continuation for a suspending conversion: on resume it stores the result, sets label's sign bit,
 * and re-enters BitmapConverter3.convert with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationStub extends ContextualContinuation {
    public Object result;
    public int label;

    public ContinuationStub(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return BitmapConverter3.convert(null, null, this);
    }
}
