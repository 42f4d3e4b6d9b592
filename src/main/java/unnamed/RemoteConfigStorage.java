/*
 * Keeps one shared read of a ConfigStorage file as a Task run on the given executor, and writes
 * new snapshots through a write task chained to a continuation. loadStorageTask reuses the pending
 * read while it runs or after it has succeeded. It starts a new read when there is none, or when
 * the last one finished without success. getCachedConfig returns a finished successful result
 * directly; otherwise it blocks for up to five seconds through awaitTask and returns null on
 * timeout, interruption or failure.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RemoteConfigStorage {
    public final Executor executor;
    public final ConfigStorage storageFile;
    public Task pendingRead;

    public static final DispatchExecutor callbackExecutor;

    static {
        callbackExecutor = new DispatchExecutor(3);
    }

    public static final HashMap instances = new HashMap();

    public RemoteConfigStorage(Executor executor, ConfigStorage storageFile) {
        this.executor = executor;
        this.storageFile = storageFile;
        this.pendingRead = null;
    }

    /**
     * Registers one DelegatingWrapper2 (mode 20) as the success, failure and cancel listener on
     * the shared callbackExecutor, then waits on the CountDownLatch held in its delegate. A task
     * that finishes without success, whether failed or cancelled, is reported as an
     * ExecutionException that wraps task.getException().
     */
    public static Object awaitTask(Task task) throws InterruptedException, ExecutionException, TimeoutException {
        DelegatingWrapper2 waiter = new DelegatingWrapper2(20);
        DispatchExecutor listenerExecutor = callbackExecutor;
        task.addOnSuccessListener(listenerExecutor, waiter);
        task.addOnFailureListener(listenerExecutor, waiter);
        task.addOnCanceledListener(listenerExecutor, waiter);
        // await returns false when the latch hasn't reached zero within five seconds, which
        // becomes a TimeoutException even if the task finishes later.
        if (!((CountDownLatch) waiter.delegate).await(5L, TimeUnit.SECONDS)) {
            throw new TimeoutException("Task await timed out.");
        } else if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * Synchronized so that concurrent callers share one read instead of each starting its own.
     */
    public final synchronized Task loadStorageTask() {
        Task current = this.pendingRead;
        // A failed read is complete and not successful, so it falls through and a fresh read is
        // started; a running or successful read is returned as is.
        if (current != null && (!current.isComplete() || this.pendingRead.isSuccessful())) {
            return this.pendingRead;
        } else {
            Executor taskExecutor = this.executor;
            ConfigStorage storage = this.storageFile;
            this.pendingRead = Tasks.call(taskExecutor, new TaskCallable(storage, 1));
            return this.pendingRead;
        }
    }

    public final ConfigSnapshot getCachedConfig() {
        // Fast path under the lock. The blocking wait below runs outside it, so other callers can
        // still reach loadStorageTask during the wait.
        synchronized (this) {
            Task current = this.pendingRead;
            if (current != null && current.isSuccessful()) {
                return (ConfigSnapshot) this.pendingRead.getResult();
            }
        }
        try {
            return (ConfigSnapshot) awaitTask(loadStorageTask());
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e);
            return null;
        }
    }

    /**
     * FetchTaskFactory (mode 1) runs first on the executor, and StoreConfigContinuation (mode 14)
     * runs on the same executor only if that step succeeds. A failure in the first step skips the
     * continuation and fails the returned Task.
     */
    public final Task persistConfig(ConfigSnapshot config) {
        FetchTaskFactory writeTask = new FetchTaskFactory(1, this, config);
        Executor taskExecutor = this.executor;
        return Tasks.call(taskExecutor, writeTask).onSuccessTask(taskExecutor, new StoreConfigContinuation(14, this, config));
    }
}
