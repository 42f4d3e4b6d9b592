/*
 * Runnable adapter that calls a Kotlin Function0 when run and discards its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final Function0 task;

    public InvokeRunnable(Function0 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Function0 task = this.task;
        // Both branches invoke the task the same way, so any kind value runs the task exactly
        // once.
        switch (kind) {
            case 0:
                task.invoke();
                return;
            default:
                task.invoke();
                return;
        }
    }
}
