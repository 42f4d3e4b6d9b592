/*
 * Measures elapsed milliseconds against a nanosecond timestamp from the monotonic
 * SystemClock.elapsedRealtimeNanos clock.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedTime {

    public static final int STABLE = 0;

    // Converts nanoseconds to milliseconds.
    public static final double NANOS_TO_MILLIS = 1.0d / Math.pow(10.0d, 6);

    /**
     * startNanos must come from SystemClock.elapsedRealtimeNanos(); for example, 2,500,000 ns
     * elapsed gives 2.5 ms.
     */
    public static double millisSince(long startNanos) {
        return (SystemClock.elapsedRealtimeNanos() - startNanos) * NANOS_TO_MILLIS;
    }
}
