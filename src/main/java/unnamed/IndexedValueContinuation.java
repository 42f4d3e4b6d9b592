/*
 * Coroutine continuation for the owner's emit call. It keeps an IndexedValue alongside the result,
 * and on resumption stores the result, sets the high bit of its flags, and re-enters emit with
 * itself.
 */
package unnamed;

import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;

public final class IndexedValueContinuation extends ContextualContinuation {
    public IndexedValue indexedValue;
    public Object result;
    public int stateFlags;
    public final IndexedValueCollector owner;

    public IndexedValueContinuation(IndexedValueCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed call for the owner
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
