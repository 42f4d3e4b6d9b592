/*
 * Cancels one ScheduledFuture from two triggers: the Hf.a cancel callback, which hands it to M5.b,
 * and the completion of a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.Hf;
import com.ironsource.M5;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureCanceller implements Hf.a, OnCompleteListener {
    public final ScheduledFuture future;

    public ScheduledFutureCanceller(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override // com.ironsource.Hf.a
    public final void cancel() {
        M5.b(this.future);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Passing false leaves an already running task uninterrupted. The cancel happens however
        // the Task completed: success, failure or cancellation.
        this.future.cancel(false);
    }
}
