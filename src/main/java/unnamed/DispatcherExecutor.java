/*
 * Adapts a coroutine dispatcher to Executor. Using an empty coroutine context, it dispatches the
 * runnable when the dispatcher says dispatch is needed, and otherwise runs it at once on the
 * calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(CoroutineDispatcher coroutineDispatcher) {
        this.dispatcher = coroutineDispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        if (this.dispatcher.isDispatchNeeded(context)) {
            this.dispatcher.dispatch(context, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final String toString() {
        // Shows the wrapped dispatcher.
        return this.dispatcher.toString();
    }
}
