/*
 * Seek map with a duration fixed by the superclass; getTimeUs maps every position to 0,
 * getDataEndPosition returns -1 and getMaxSize returns -2147483647.
 */
package unnamed;

public final class UnseekableSeekMap2 extends FixedDurationSeekMap implements SeekerSpec {
    public UnseekableSeekMap2(long j) {
        super(j);
    }

    @Override
    public final int getMaxSize() {
        return -2147483647;
    }

    @Override
    public final long getTimeUs(long j) {
        return 0L;
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }
}
