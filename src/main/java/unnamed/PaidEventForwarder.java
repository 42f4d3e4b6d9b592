/*
 * Receives paid-ad events and wraps each AdValue in a ForwardingTask posted to the task runner, so
 * the work is done by that runner rather than inside the callback.
 */
package unnamed;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventForwarder implements OnPaidEventListener {
    public final TaskRunner executor;

    public PaidEventForwarder(TaskRunner executor) {
        this.executor = executor;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        ForwardingTask task = new ForwardingTask(2, this, adValue);
        this.executor.post(task);
    }
}
