/*
 * Notification entry keyed "rewake7d" that also implements WeekdayFollowUp; it is used through its
 * single shared instance, and all its instances compare equal.
 */
package unnamed;

public final class RewakeAfter7Days extends BaseNotification implements WeekdayFollowUp {

    /**
     * 604800000 is 7 x 24 x 3600 x 1000, seven days counted in milliseconds; 300000 is passed as
     * the interval.
     */
    public static final RewakeAfter7Days REWAKE_AFTER_7_DAYS = new RewakeAfter7Days("rewake7d", 604800000L, 300000L);

    public RewakeAfter7Days(String key, long delay, long interval) {
        super(key, delay, interval);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Every RewakeAfter7Days equals every other, and the constant hashCode keeps that
        // consistent.
        if (!(o instanceof RewakeAfter7Days)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1210185887;
    }

    @Override
    public final String toString() {
        return "RewakeAfter7days";
    }
}
