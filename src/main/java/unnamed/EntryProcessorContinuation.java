/*
 * Continuation state for EntryProcessor.process. Its fields keep the iterator, collection, current
 * entry, index and receiver across a suspension, and state records how far process has progressed.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class EntryProcessorContinuation extends Continuation2 {
    public Iterator iterator;
    public FileCallback entries;
    public Collection collection;
    public ProcessorEntry current;
    public int index;
    public Object result;
    public EntryProcessor receiver;
    public int state;
    public final EntryProcessor owner;

    public EntryProcessorContinuation(final EntryProcessor owner, final Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, sets the sign bit of state, and then re-enters process with this
     * continuation as its last argument.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(null, 0, null, this);
    }
}
