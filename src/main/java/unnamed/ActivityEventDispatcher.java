/*
 * Forwards every activity lifecycle event to one handler and picks one of its two methods by a
 * mode fixed at construction. Mode 0 calls a, and every other mode calls b, each with the same
 * activity and event.
 */
package unnamed;

import android.app.Activity;

import io.appmetrica.analytics.coreapi.internal.lifecycle.ActivityEvent;
import io.appmetrica.analytics.coreapi.internal.lifecycle.ActivityLifecycleListener;
import io.appmetrica.analytics.impl.Xk;

public final class ActivityEventDispatcher implements ActivityLifecycleListener {
    public final int eventType;
    public final Xk handler;

    public ActivityEventDispatcher(Xk xk, int eventType) {
        this.eventType = eventType;
        this.handler = xk;
    }

    @Override
    public final void onEvent(Activity activity, ActivityEvent event) {
        int eventType = this.eventType;
        Xk handler = this.handler;
        switch (eventType) {
            case 0:
                handler.a(activity, event);
                break;
            default:
                handler.b(activity, event);
        }

    }
}
