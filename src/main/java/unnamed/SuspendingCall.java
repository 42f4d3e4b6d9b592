/*
 * Resumes a suspended ImageLoader call. invokeSuspend stores the incoming result, sets the top bit
 * of suspendFlags, and hands itself back to ImageLoader.resumeSuspended.
 */
package unnamed;

public final class SuspendingCall extends ContextualContinuation {
    public int savedInt;
    public Object result;
    public int suspendFlags;
    public final ImageLoader imageLoader;

    public SuspendingCall(ImageLoader imageLoader, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.imageLoader = imageLoader;
    }

    @Override // unnamed.ContextualContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return ImageLoader.resumeSuspended(this.imageLoader, this);
    }
}
