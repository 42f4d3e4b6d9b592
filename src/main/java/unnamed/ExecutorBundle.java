/*
 * Groups one executor with a listener, a repository and a logger so they travel together. The
 * references are stored as passed.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBundle {
  public final Executor executor;
  public final BundleListener listener;
  public final BundleRepository repository;
  public final BundleLogger logger;

  public ExecutorBundle(Executor executor, BundleListener listener, BundleRepository repository, BundleLogger logger) {
    this.executor = executor;
    this.listener = listener;
    this.repository = repository;
    this.logger = logger;
  }
}
