/*
 * Runnable and StateListener base whose cancelled flag mirrors the latest state passed to
 * onStateChanged; the real work is left to subclasses through execute.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class CancellableRunnable implements Runnable, StateListener {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override
    public final void onStateChanged(boolean state) {
        this.cancelled.set(state);
    }

    public abstract Object execute(CoroutineContext coroutineContext, ContinuationImpl continuation);

    @Override
    public final void run() {
    }
}
