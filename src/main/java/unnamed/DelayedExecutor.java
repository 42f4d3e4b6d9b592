/*
 * Executor contract with immediate and delayed submission, each returning a boolean result.
 */
package unnamed;

public interface DelayedExecutor {
    boolean executeDelayed(long j, Runnable runnable);

    boolean execute(Runnable runnable);
}
