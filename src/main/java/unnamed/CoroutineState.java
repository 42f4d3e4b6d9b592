/*
 * Stores the saved locals and resume label of a suspended call to SuspendDelegate.execute;
 * invokeSuspend records the resumed result and re-enters execute with this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineState extends ContinuationImpl {
    public Object receiver;
    public Object value;
    public CachedState flow;
    public Object result;
    public int label;
    public final SuspendDelegate owner;

    public CoroutineState(SuspendDelegate owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the high bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
