/*
 * Holds an executor, a lock object, a list of pending tasks and a scheduled flag for queued work.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskQueue {
    public final Executor executor;
    public final Object lock = new Object();
    /**
     * The field is final, so the same list instance is kept for the queue's whole lifetime.
     */
    public final ArrayList tasks = new ArrayList<>();
    public boolean scheduled;

    public TaskQueue(Executor executor, QueueTask task) {
        this.executor = executor;
    }
}
