package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a task that can be cancelled.
 * Listens for cancellation state changes.
 */
public abstract class CancellableTask implements Runnable, StateListener {
    public final int variant;
    public final AtomicBoolean cancelled;

    /**
     * Both branches create an unset flag, so every task starts out not cancelled whatever its
     * variant.
     */
    public CancellableTask(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                cancelled = new AtomicBoolean(false);
                return;
            default:
                cancelled = new AtomicBoolean(false);
                return;
        }
    }

    /**
     * The actual work to be executed.
     */
    public abstract void execute();

    /**
     * Runs the task if it hasn't been cancelled.
     */
    @Override
    public final void run() {
        // The flag is read once, just before execute; a cancellation that arrives after this check
        // does not stop work already running.
        switch (variant) {
            case 0:
                if (!cancelled.get()) {
                    execute();
                }
                return;
            default:
                if (!cancelled.get()) {
                    execute();
                }
                return;
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        // Passing true cancels the task; passing false clears the flag again, so a later run will
        // execute.
        switch (variant) {
            case 0:
                this.cancelled.set(state);
                return;
            default:
                this.cancelled.set(state);
                return;
        }
    }
}
