package unnamed;

/**
 * A single notification definition with id 3037 and tag "rewake3mo". All instances compare equal
 * and share one fixed hash code.
 */
public final class RewakeAfter3Months extends BaseNotification implements WeekdayFollowUp {
    /**
     * 7776000000 ms is 90 days (90 × 86,400,000), and 2280000 ms is 38 minutes.
     */
    public static final RewakeAfter3Months REWAKE_AFTER_3_MONTHS = new RewakeAfter3Months(3037, "rewake3mo", 7776000000L, 2280000L);

    public RewakeAfter3Months(int id, String tag, long delayMillis, long windowMillis) {
        super(id, tag, delayMillis, windowMillis);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof RewakeAfter3Months;
    }

    @Override
    public final int hashCode() {
        return 1033144890;
    }

    @Override
    public final String toString() {
        return "RewakeAfter3month";
    }
}
