/*
 * Callable that runs a TransactionTask for the captured timestamp and key inside the repository
 * database's transaction runner and returns the task's result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredCall2 implements Callable {
   public final DataRepository repository;
   public final long timestamp;
   public final String key;

   public DeferredCall2(DataRepository repository, long timestamp, String key) {
      this.repository = repository;
      this.timestamp = timestamp;
      this.key = key;
   }

   @Override
   public final Object call() {
      DataRepository repository = this.repository;
      // The repository itself goes into the task, so the task works on the same repository whose
      // database owns the runner.
      return ((TransactionRunner)repository.database.runner).runInTransaction(new TransactionTask(repository, this.timestamp, this.key));
   }
}
