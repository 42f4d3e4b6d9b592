/*
 * Four named duration levels, each holding a length in milliseconds from 0 to 1000.
 */
package unnamed;

public enum DurationLevel {
    NONE(0),
    SHORT(200),
    NORMAL(500),
    LONG(1000);

    public final int durationMillis;

    DurationLevel(int durationMillis) {
        this.durationMillis = durationMillis;
    }
}
