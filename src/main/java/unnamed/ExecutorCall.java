/*
 * Wraps a RemoteCall together with an Executor, forwarding cancel, isCanceled and request straight
 * to the delegate.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCall implements RemoteCall {
    public final Executor callbackExecutor;
    public final RemoteCall delegate;

    public @Override void cancel() {
        this.delegate.cancel();
    }

    public @Override RemoteCall clone() {
        // Clones the delegate and keeps the same executor, so the copy is a fresh wrapper around a
        // fresh call.
        return new ExecutorCall(this.callbackExecutor, this.delegate.clone());
    }

    public @Override boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    public @Override RequestInfo request() {
        return this.delegate.request();
    }

    public @Override void enqueue(RemoteCallback callback) {
        // The delegate receives a MultiWrapper built from this wrapper and the callback, not the
        // callback itself.
        this.delegate.enqueue(new MultiWrapper(this, callback, false, 26));
    }

    public ExecutorCall(Executor executor, RemoteCall delegate) {
        this.callbackExecutor = executor;
        this.delegate = delegate;
    }
}
