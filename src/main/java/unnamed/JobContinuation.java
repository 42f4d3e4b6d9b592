/*
 * Holds the suspended state of a MessageLite2.execute call and calls execute again when resumed.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class JobContinuation extends ContinuationImpl {
    public Object result;
    public Job job;
    public CachedState cachedState;
    public int label;
    public final MessageLite2 owner;

    public JobContinuation(MessageLite2 messageLite2, ContinuationImpl contextualContinuation) {
        super(contextualContinuation);
        this.owner = messageLite2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed, following Kotlin's suspend-function
        // state-machine convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
