/*
 * One notification type with a shared SATURDAY_1 instance. Equality depends only on the class, so
 * all instances are equal and share one fixed hash code, which keeps equals and hashCode
 * consistent.
 */
package unnamed;

public final class Saturday1Notification extends BaseNotification implements NotificationType {
    public static final Saturday1Notification SATURDAY_1 = new Saturday1Notification("rewakeSaturday1", 0, 180000);
    @Override
    public String toString() {
        return "Saturday1Notification";
    }

    @Override
    public int hashCode() {
        return -1360243029;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Saturday1Notification)) {
            return false;
        }
        return true;
    }

    public Saturday1Notification(String category, long id, long value) {
        super(category, id, value);
    }
}
