/*
 * Records and sends heartbeats through a lazily built store. getTask and flushHeartbeats run
 * HeartbeatTask jobs with modes 0 and 1 on the given executor, but only when
 * CoroutineBuilders.isUserUnlocked reports true. recordHeartbeat consults the store's ExpiryPolicy
 * under locks and queues a date write when a send is due.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements TaskProvider, HeartbeatRecorder {
    public final Context appContext;
    public final LazyProvider heartbeatStore;
    public final Executor executor;
    public final Set sdkNames;
    public final ValueProvider4 userAgentProvider;

    public HeartbeatController(Context context, String key, Set set, ValueProvider4 valueProvider4, Executor executor) {
        LazyProvider store = new LazyProvider(new HeartbeatStoreFactory(context, key, 0));
        this.heartbeatStore = store;
        this.sdkNames = set;
        this.executor = executor;
        this.userAgentProvider = valueProvider4;
        this.appContext = context;
    }

    @Override // TaskProvider
    public final Task getTask() {
        if (!CoroutineBuilders.isUserUnlocked(this.appContext)) {
            // A locked state yields an already completed task with an empty string instead of
            // running work.
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartbeatTask(this, 0));
    }

    @Override
    public final int recordHeartbeat() {
        // Lock order is this controller, then the policy.
        synchronized (this) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            ExpiryPolicy expiryPolicy = (ExpiryPolicy) this.heartbeatStore.get();
            boolean z;
            synchronized (expiryPolicy) {
                z = expiryPolicy.shouldSend(ExpiryPolicy.GLOBAL_KEY, jCurrentTimeMillis);
            }
            if (!z) {
                return 1;
            }
            synchronized (expiryPolicy) {
                // The date comes from a second clock read, so it can differ slightly from the time
                // checked above.
                expiryPolicy.writer.post(new ResultCallback2(4, expiryPolicy, expiryPolicy.formatDate(System.currentTimeMillis())));
            }
            return 3;
        }
    }

    public final void flushHeartbeats() {
        // An empty sdkNames set skips the flush entirely.
        if (this.sdkNames.size() <= 0) {
            Tasks.forResult(null);
        } else if (!CoroutineBuilders.isUserUnlocked(this.appContext)) {
            Tasks.forResult(null);
        } else {
            Tasks.call(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
