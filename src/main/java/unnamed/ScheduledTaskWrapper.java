/*
 * Closure whose fields mean different things by kind. The executor constructor feeds create, which
 * schedules the stored task on the executor's scheduled executor, wrapped with the given handler:
 * kind 0 as a Runnable, any other kind as a Callable. The upload constructor sets kind 2 for
 * execute, which records the events and asks the event store to schedule the next pass.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskWrapper implements ScheduledFutureFactory, SyncGuard.GuardedBlock {

    public final Object source;
    public final Object task;
    public final long delayMillis;
    /**
     * Holds a TimeUnit for the scheduling kinds and an UploadContext for kind 2; each method casts
     * it to the type its path expects.
     */
    public final Object unit;
    public final int kind;

    public ScheduledTaskWrapper(DelayedExecutor executor, Object runnable, long delayMillis, TimeUnit unit, int kind) {
        this.kind = kind;
        this.source = executor;
        this.task = runnable;
        this.delayMillis = delayMillis;
        this.unit = unit;
    }

    public ScheduledTaskWrapper(UploadScheduler uploader, Iterable list, UploadContext context, long offsetMillis) {
        this.kind = 2;
        this.source = uploader;
        this.task = list;
        this.unit = context;
        this.delayMillis = offsetMillis;
    }

    @Override
    public ScheduledFuture create(DelegatingHandler delegatingHandler) {
        switch (this.kind) {
            case 0:
                DelayedExecutor executor = (DelayedExecutor) this.source;
                Runnable runnable = (Runnable) this.task;
                return executor.scheduledExecutor.schedule(new ScheduledRunnableTask(executor, runnable, delegatingHandler, 1), this.delayMillis, (TimeUnit) this.unit);
            default:
                DelayedExecutor executor2 = (DelayedExecutor) this.source;
                Callable callable = (Callable) this.task;
                return executor2.scheduledExecutor.schedule(new ScheduledCallableTask(executor2, callable, delegatingHandler, 0), this.delayMillis, (TimeUnit) this.unit);
        }
    }

    @Override
    public Object execute() {
        UploadScheduler uploader = (UploadScheduler) this.source;
        EventStore eventStore = uploader.eventStore;
        Iterable iterable = (Iterable) this.task;
        eventStore.recordEvents(iterable);
        // The next time is absolute: the stored offset plus the uploader clock's current time, so
        // offset 60000 at time 1000000 gives 1060000.
        eventStore.scheduleNext(this.delayMillis + uploader.clock.getTime(), (UploadContext) this.unit);
        return null;
    }
}
