/*
 * Lazy view of another sequence's elements from startIndex inclusive to endIndex exclusive. The
 * constructor rejects negative indices and an end before the start. drop and take return narrower
 * slices over the same underlying sequence instead of wrapping this one. Iteration is delegated to
 * SlicedSequenceIterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SlicedSequence implements Sequence, SequenceSource {
    public final Sequence sequence;
    public final int startIndex;
    public final int endIndex;

    public SlicedSequence(Sequence sequence, int startIndex, int endIndex) {
        sequence.getClass();
        this.sequence = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (startIndex < 0) {
            ImageTransformHelper.throwArgument(StringHelpers.concatInt(startIndex, "startIndex should be non-negative, but is "));
            throw null;
        }
        if (endIndex < 0) {
            ImageTransformHelper.throwArgument(StringHelpers.concatInt(endIndex, "endIndex should be non-negative, but is "));
            throw null;
        }
        if (endIndex >= startIndex) {
            return;
        }
        ImageTransformHelper.throwArgument(MathUtils.concatRange(endIndex, startIndex, "endIndex should be not less than startIndex, but was ", " < "));
        throw null;
    }

    @Override
    public final Sequence drop(int n) {
        int count = this.endIndex - this.startIndex;
        // E.g. a slice over 2 to 5 with drop(1) covers 3 to 5, while drop(3) or more yields the
        // empty sequence.
        return n >= count ? EmptySequence.INSTANCE : new SlicedSequence(this.sequence, this.startIndex + n, this.endIndex);
    }

    @Override
    public final Iterator iterator() {
        return new SlicedSequenceIterator(this);
    }

    @Override
    public final Sequence take(int n) {
        int count = this.endIndex - this.startIndex;
        // take(n) with n at least the slice length returns this slice itself; e.g. a slice over 2
        // to 5 with take(2) covers 2 to 4.
        return n >= count ? this : new SlicedSequence(this.sequence, this.startIndex, n + this.startIndex);
    }
}
