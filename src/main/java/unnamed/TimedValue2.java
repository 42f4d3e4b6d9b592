/*
 * Adds one mutable long field, timeMillis, to InteropUtils.
 */
package unnamed;

public final class TimedValue2 extends InteropUtils {
    public long timeMillis;
}
