/*
 * Tracks whether the app may post notifications, using a state flow seeded from
 * NotificationManager at construction. The constructor also starts a coroutine in the given scope.
 * observeEnabled refreshes the flow from the manager before returning it, and invoke reads the
 * refreshed value.
 */
package unnamed;

import android.app.NotificationManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public final class NotificationsEnabledChecker implements BooleanProvider {
    public final NotificationManager notificationManager;
    public final CoroutineScope scope;
    public final MutableStateFlow2 enabledState;

    public NotificationsEnabledChecker(NotificationManager notificationManager, CoroutineScope coroutineScope) {
        this.notificationManager = notificationManager;
        this.scope = coroutineScope;
        // Seeds the flow with the manager's answer at construction time, so it holds a Boolean
        // before any refresh runs.
        this.enabledState = InteropUtils.wrapNullable(Boolean.valueOf(notificationManager.areNotificationsEnabled()));
        CoroutineLauncher.launch(coroutineScope, null, null, new CoroutineBlock(this, null, 18), 3);
    }

    public final StateFlow observeEnabled() {
        MutableStateFlow2 mutableStateFlow2;
        Object value;
        // Compare-and-set loop: if another thread changes the value between the read and the swap,
        // it retries until the manager's current answer is stored.
        do {
            mutableStateFlow2 = this.enabledState;
            value = mutableStateFlow2.getValue();
            ((Boolean) value).booleanValue();
        } while (!mutableStateFlow2.compareAndSet(value, Boolean.valueOf(this.notificationManager.areNotificationsEnabled())));
        return mutableStateFlow2;
    }

    @Override
    public final boolean invoke() {
        // Refreshes before reading, so the result matches the manager at the time of the call.
        return ((Boolean) this.observeEnabled().getValue()).booleanValue();
    }
}
