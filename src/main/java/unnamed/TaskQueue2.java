/*
 * Holds the state of a task queue: a pending cache, a callback list, a running flag and a runnable
 * bound back to this instance. A thread-local slot is shared by all instances. The constructor
 * only initializes these; lifecycle starts as null.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueue2 {
    public AdRequest2 lifecycle;
    public static final ThreadLocal LOCAL_CONTEXT = new ThreadLocal<>();
    public final ConstructorCache pendingQueue;
    public final ArrayList callbacks;
    public final ContextWrapper3 frameRunnable;
    public boolean isRunning;

    public TaskQueue2() {
        this.pendingQueue = new ConstructorCache(0);
        this.callbacks = new ArrayList();
        this.frameRunnable = new ContextWrapper3(this, 13);
        this.isRunning = false;
    }
}
