/*
 * Holder pairing two long arrays, fromPositionUs and presentationTimesUs; the constructor keeps
 * the given arrays without copying them.
 */
package unnamed;

public final class LongArrayPair {
    public final long[] fromPositionUs;
    public final long[] presentationTimesUs;

    public LongArrayPair(long[] fromPositionUs, long[] presentationTimesUs) {
        this.fromPositionUs = fromPositionUs;
        this.presentationTimesUs = presentationTimesUs;
    }
}
