/*
 * Holds a WorkManager-prefixed log tag and a one-hour interval in milliseconds; the class is
 * abstract, so it cannot be instantiated directly.
 */
package unnamed;

public abstract class UnfinishedWorkConstants {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("UnfinishedWorkListener");
    public static final long INTERVAL_MILLIS;

    static {
        // one hour
        INTERVAL_MILLIS = 3600000L;
    }
}
