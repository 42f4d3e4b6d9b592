/*
 * Pairs a source with fixed start and end offsets and a mutable position that starts at zero.
 */
package unnamed;

public final class RangeHolder {
    public final RangeSource source;
    public final long start;
    public final long end;
    public long position;

    public RangeHolder(RangeSource source, long start, long end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }
}
