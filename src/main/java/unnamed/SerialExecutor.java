package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Executes Runnables serially on a backing Executor.
 */
public final class SerialExecutor implements OrderedExecutor {
    public Runnable active;
    public final ArrayDeque tasks;
    public final Executor executor;
    public final Object lock;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Picks the next task from the queue and submits it to the backing executor.
     * <p>
     * If the queue is empty, sets [active] to null (no more work pending).
     */
    public final void scheduleNext() {
        // Clearing active on an empty queue lets the next execute call start work at once.
        Runnable next = (Runnable) this.tasks.poll();
        this.active = next;
        if (next != null) {
            this.executor.execute(next);
        }
    }

    /**
     * Executes the given command serially.
     */
    @Override
    public final void execute(Runnable command) {
        // In execute, queue and active change together under lock, so concurrent submits keep
        // their order.
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable(21, this, command));
            // Starts a task only when none is active; otherwise the new one waits in the queue.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
