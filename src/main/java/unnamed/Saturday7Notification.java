/*
 * Singleton notification type whose id, key and two long settings are fixed in INSTANCE and passed
 * to BaseNotification.
 */
package unnamed;

public final class Saturday7Notification extends BaseNotification implements NotificationType {
    public static final Saturday7Notification INSTANCE = new Saturday7Notification(3037, "rewakeSaturday7", 3628800000L, 1260000L);

    @Override
    public final boolean equals(Object obj) {
        // Equality depends on type alone, so any Saturday7Notification equals INSTANCE, and the
        // constant hash code keeps hashing consistent with that.
        return this == obj || (obj instanceof Saturday7Notification);
    }

    @Override
    public final int hashCode() {
        return 1174306225;
    }

    @Override
    public final String toString() {
        return "Saturday7Notification";
    }

    public Saturday7Notification(int i, String s, long l, long l2) {
        super(i, s, l, l2);
    }
}
