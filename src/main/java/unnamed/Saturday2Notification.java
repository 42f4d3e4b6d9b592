/*
 * Singleton notification type SATURDAY2, whose channel id, interval and accept delay are passed to
 * BaseNotification. Equality depends on class alone, so every instance equals every other and all
 * share one constant hash code.
 */
package unnamed;

public final class Saturday2Notification extends BaseNotification implements NotificationType {
    public static final Saturday2Notification SATURDAY2 = new Saturday2Notification("rewakeSaturday2", 604800000L, 360000L);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Saturday2Notification)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1653646036;
    }

    @Override
    public final String toString() {
        return "Saturday2Notification";
    }

    public Saturday2Notification(String channelId, long intervalMillis, long acceptDelay) {
        super(channelId, intervalMillis, acceptDelay);
    }
}
