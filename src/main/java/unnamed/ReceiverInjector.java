package unnamed;

import com.miletia.notifications.core.receiver.NotificationsReceiver;

/**
 * The part of the application's component that hands NotificationsReceiver its members.
 */
public interface ReceiverInjector {
    void inject(NotificationsReceiver receiver);
}
