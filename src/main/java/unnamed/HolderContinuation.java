/*
 * Coroutine continuation for the owner's detectHumans call. On resumption it stores the result,
 * sets the high bit of its flags, and calls detectHumans again with itself so the suspended call
 * can continue.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HolderContinuation extends ContinuationImpl {
    public ImageData2 holder;
    public Object result;
    public int stateFlags;
    public final DetectionManager owner;

    public HolderContinuation(DetectionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed call for the owner
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.detectHumans(null, this);
    }
}
