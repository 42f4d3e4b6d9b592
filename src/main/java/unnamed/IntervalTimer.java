/*
 * Measures an interval in milliseconds. markStart and markEnd store System.nanoTime readings as
 * the metric's first and second values, and getValue subtracts the first from the second.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public class IntervalTimer extends PairedValueMetric {
    public IntervalTimer(Sdk$SDKMetric.b builder) {
        super(builder);
    }

    private final long getCurrentTime() {
        return System.nanoTime();
    }

    /**
     * An unset end counts as now, so after markStart alone getValue reports the time elapsed so
     * far. With neither mark set, both sides equal now and the result is 0.
     */
    private final long calculateIntervalDuration() {
        long endNano = getCurrentTime();

        Long secondValue = this.getValueSecond();
        long end;
        if (secondValue != null) {
            end = secondValue.longValue();
        } else {
            end = endNano;
        }

        Long firstValue = this.getValueFirst();
        long start;
        if (firstValue != null) {
            start = firstValue.longValue();
        } else {
            start = endNano;
        }

        // Duration in milliseconds
        return (end - start) / 1000000L;
    }

    @Override
    public long getValue() {
        return calculateIntervalDuration();
    }

    public void markEnd() {
        this.setValueSecond(getCurrentTime());
    }

    public void markStart() {
        this.setValueFirst(getCurrentTime());
    }
}
