/*
 * Reacts to the death of a remote binder for one of three connection managers, chosen by kind: 0
 * for ServiceConnection, 1 for RemoteServiceManager, and any other value for BinderServiceManager.
 * The owner must have the matching type, or the cast fails. Each branch takes the same path: it
 * logs, then either notifies the death callback held in the manager's deathCallback reference or,
 * when that reference yields null, fails each queued call with a RemoteException naming the
 * service and empties the queue. Both outcomes end with the manager's cleanUp, run while holding
 * its lock.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final int kind;
    public final Object owner;

    public BinderDeathHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        switch (this.kind) {
            case 0:
                ServiceConnection serviceConnection = (ServiceConnection) this.owner;
                serviceConnection.logger.debug("reportBinderDeath");
                // A null from get() selects the fallback branch, where this handler fails the
                // queued calls itself.
                ConnectionDeathCallback deathCallback = (ConnectionDeathCallback) serviceConnection.deathCallback.get();
                ConnectionLogger connectionLogger = serviceConnection.logger;
                // When a callback is present, the queued calls are not touched in this branch.
                if (deathCallback != null) {
                    connectionLogger.debug("calling onBinderDied");
                    deathCallback.onBinderDied();
                } else {
                    connectionLogger.debug("%s : Binder has died.", new Object[]{serviceConnection.name});
                    for (TaskBase task : (ArrayList<TaskBase>) serviceConnection.pendingCalls) {
                        // The message is built per task; for example, a name of "svc" gives "svc :
                        // Binder has died.", and String.valueOf turns a null name into "null".
                        String valueOf = String.valueOf(serviceConnection.name);
                        RemoteException remoteException = new RemoteException(valueOf.concat(" : Binder has died."));
                        TaskCompletionSource taskCompletionSource = task.taskSource;
                        // Tasks with no completion source are skipped, and trySetException does
                        // not override a task that has already completed.
                        if (taskCompletionSource != null) {
                            taskCompletionSource.trySetException(remoteException);
                        }
                    }
                    // The queue is emptied after the loop, including entries that had no task
                    // source.
                    serviceConnection.pendingCalls.clear();
                }
                // cleanUp runs on both branches and only while the manager's lock is held.
                synchronized (serviceConnection.lock) {
                    serviceConnection.cleanUp();
                }
                return;
            case 1:
                RemoteServiceManager serviceManager = (RemoteServiceManager) this.owner;
                serviceManager.logger.debug("reportBinderDeath");
                ServiceDeathCallback serviceDeathCallback = (ServiceDeathCallback) serviceManager.deathCallback.get();
                ServiceLogger serviceLogger = serviceManager.logger;
                if (serviceDeathCallback != null) {
                    serviceLogger.debug("calling onBinderDied");
                    serviceDeathCallback.onBinderDied();
                } else {
                    serviceLogger.debug("%s : Binder has died.", new Object[]{serviceManager.name});
                    for (PendingCall pendingCall : (ArrayList<PendingCall>) serviceManager.pendingCalls) {
                        String valueOf2 = String.valueOf(serviceManager.name);
                        // Here each pending call is failed through its own fail method rather than
                        // through a task source.
                        pendingCall.fail(new RemoteException(valueOf2.concat(" : Binder has died.")));
                    }
                    serviceManager.pendingCalls.clear();
                }
                synchronized (serviceManager.lock) {
                    serviceManager.cleanUp();
                }
                return;
            default:
                BinderServiceManager binderServiceManager = (BinderServiceManager) this.owner;
                binderServiceManager.logger.debug("reportBinderDeath");
                BinderDeathListener deathListener = (BinderDeathListener) binderServiceManager.deathCallback.get();
                BinderLogger binderLogger = binderServiceManager.logger;
                if (deathListener != null) {
                    binderLogger.debug("calling onBinderDied");
                    deathListener.onBinderDied();
                } else {
                    binderLogger.debug("%s : Binder has died.", new Object[]{binderServiceManager.name});
                    for (PendingTask pendingTask : (ArrayList<PendingTask>) binderServiceManager.pendingCalls) {
                        String valueOf3 = String.valueOf(binderServiceManager.name);
                        RemoteException remoteException2 = new RemoteException(valueOf3.concat(" : Binder has died."));
                        TaskCompletionSource taskCompletionSource2 = pendingTask.taskSource;
                        if (taskCompletionSource2 != null) {
                            taskCompletionSource2.trySetException(remoteException2);
                        }
                    }
                    binderServiceManager.pendingCalls.clear();
                }
                synchronized (binderServiceManager.lock) {
                    binderServiceManager.cleanUp();
                }
                return;
        }
    }
}
