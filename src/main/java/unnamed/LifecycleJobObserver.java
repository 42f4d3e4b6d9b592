/*
 * Links a coroutine Job to a lifecycle. start registers this object as an observer, cancel removes
 * it, and onDestroy calls the job's a method with null. awaitStart hands off to awaitStarted and
 * returns the suspension marker while waiting, or Unit once started.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

import kotlin.Unit;

import kotlinx.coroutines.Job;

public final class LifecycleJobObserver implements LifecycleDelegate, DefaultLifecycleObserver {
    public final LifecycleSource lifecycle;
    public final Job job;

    public LifecycleJobObserver(LifecycleSource lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override // unnamed.LifecycleDelegate
    public final Object awaitStart(RequestContinuation continuation) {
        Object result = ConsentFlowKt.awaitStarted(this.lifecycle, continuation);
        // Any result other than the suspension marker is replaced by Unit, so callers only ever
        // see one of these two values.
        return result == CoroutineState2.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override // unnamed.LifecycleDelegate
    public final void cancel() {
        this.lifecycle.removeObserver(this);
    }

    @Override
    public final void onDestroy(LifecycleHolder lifecycleHolder) {
        this.job.a(null);
    }

    @Override // unnamed.LifecycleDelegate
    public final void start() {
        this.lifecycle.addObserver(this);
    }
}
