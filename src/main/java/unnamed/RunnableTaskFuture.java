/*
 * Runs a Runnable as a Guava future. Any throwable from the task is set as the future's exception
 * and then rethrown to the caller of run. A null task is rejected at construction.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import java.util.Objects;

public final class RunnableTaskFuture extends AbstractFuture
    implements Runnable {
  public final Runnable task;

  public RunnableTaskFuture(Runnable task) {
    super();
    this.task = Objects.requireNonNull(task);
  }

  @Override
  public final String pendingToString() {
    return "task=[" + task + "]";
  }

  @Override
  public final void run() {
    Throwable invocationError;
    try {
      task.run();
    } catch (Throwable t) {
      invocationError = t;
      setException(invocationError);
      throw t;
    }
  }
}
