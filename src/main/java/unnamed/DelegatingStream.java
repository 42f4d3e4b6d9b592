/*
 * Packs several unrelated adapters into one object: the kind field picks the behaviour, and the
 * bits and delegate fields are read differently for each kind. In the bit-set role, bits holds
 * indices 0 to 63 and delegate is the next DelegatingStream, which holds the following 64, so each
 * index at or above 64 is passed down with 64 subtracted. In the input roles bits is a byte count
 * subtracted from each reported position. In the segment roles it is a time offset, and in the
 * touch-slop role it is a packed pair of floats that can accumulate across calls. A call meant for
 * another kind fails at its cast of delegate.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

/**
 * One class that serves several roles, chosen by kind. Kind 0 with a null or DelegatingStream
 * delegate is a chained bit set. Kind 1 and others index SegmentTable2 or SegmentTable. Kind 4
 * offsets a PeekingInput and kind 5 an ExtractorInput. Kind 6 and others forward track outputs.
 * Kind 8 tracks touch slop along an Orientation. Each method casts delegate to the type its kind
 * implies.
 */
public final class DelegatingStream implements SegmentBase, SegmentIndexSource, PeekingInput, ExtractorInput, TrackOutputHost, TrackOutputHost2 {
    public long bits;
    /**
     * In the bit set, null means no index at or above 64 is set; in kind 8, null means no fixed
     * orientation, so slop is measured in two dimensions.
     */
    public Object delegate;
    public int kind;

    /**
     * Empty bit-set node with all bits clear and no next node; ensureDelegate uses it to extend a
     * chain.
     */
    public DelegatingStream() {
        this.kind = 0;
        this.bits = 0L;
    }

    /**
     * Sets the same three fields as the next constructor; only the argument order differs.
     */
    public DelegatingStream(Object delegate, long bits, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.bits = bits;
    }

    public DelegatingStream(long bits, Object delegate, int kind) {
        this.kind = kind;
        this.bits = bits;
        this.delegate = delegate;
    }

    /**
     * Kind 5 view of input that treats skipAmount bytes as already consumed; requiring the input
     * to be at or past skipAmount keeps getPosition from starting out negative.
     */
    public DelegatingStream(ExtractorInput input, long skipAmount) {
        this.kind = 5;
        this.delegate = input;
        PointUtils.checkArgument(input.getPosition() >= skipAmount);
        this.bits = skipAmount;
    }

    /**
     * Kind 4 counterpart of the ExtractorInput constructor above, with the same position check.
     */
    public DelegatingStream(PeekingInput input, long skipAmount) {
        this.kind = 4;
        this.delegate = input;
        Assertions.checkArgument(input.getPosition() >= skipAmount);
        this.bits = skipAmount;
    }

    public DelegatingStream(BufferSource buffer) {
        this.kind = 3;
        // getClass on a null buffer throws NullPointerException here, before anything is stored.
        buffer.getClass();
        this.delegate = buffer;
        this.bits = 262144L;
    }

    /**
     * Kind 8 with a zero starting offset; a null orientation makes computeOverSlop measure the
     * full two-dimensional distance.
     */
    public DelegatingStream(Orientation orientation) {
        this(orientation, 0L, 8);
    }

    @Override
    public long getFirstSegmentNum() {
        switch (kind) {
            case 1:
                return 0L;
            default:
                return 0L;
        }
    }

    @Override
    public long getSegmentCount(long timeUs) {
        // Both segment kinds report the table's full count, whatever timeUs is.
        switch (kind) {
            case 1:
                return ((SegmentTable2) delegate).count;
            default:
                return ((SegmentTable) delegate).count;
        }
    }

    @Override
    public long getFirstAvailableSegmentNum(long j, long j2) {
        switch (kind) {
            case 1:
                return 0L;
            default:
                return 0L;
        }
    }

    @Override
    public long getAvailableSegmentCount(long j, long j2) {
        switch (kind) {
            case 1:
                return ((SegmentTable2) delegate).count;
            default:
                return ((SegmentTable) delegate).count;
        }
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long j, long j2) {
        switch (kind) {
            case 1:
                return -9223372036854775807L;
            default:
                return -9223372036854775807L;
        }
    }

    @Override
    public MediaRequest2 getSegmentUrl(long j) {
        // Reads SegmentTable2 whatever the kind, so only a kind 1 instance can answer; j is cast
        // to int and must index the offsets and sizes arrays.
        SegmentTable2 segmentTable = (SegmentTable2) delegate;
        return new MediaRequest2(null, segmentTable.offsets[(int) j], segmentTable.sizes[(int) j]);
    }

    @Override
    public long getSegmentNum(long timeUs, long j2) {
        switch (kind) {
            case 1:
                // Shifts the query by bits before searching, the inverse of getTimeUs: with bits
                // 1000, a query of 500 searches the table's times for 1500.
                return Util2.binarySearchFloor(((SegmentTable2) delegate).times, timeUs + bits, true);
            default:
                SegmentTable segmentTable = (SegmentTable) delegate;
                return DefaultTag.binarySearchFloor(segmentTable.times, timeUs + bits, true);
        }
    }

    @Override
    public long getTimeUs(long j) {
        switch (kind) {
            case 1:
                // Subtracts the same offset that getSegmentNum adds, so with bits 1000 a table
                // time of 1500 is reported as 500.
                return ((SegmentTable2) delegate).times[(int) j] - bits;
            default:
                return ((SegmentTable) delegate).times[(int) j] - bits;
        }
    }

    @Override
    public long getDurationUs(long j, long j2) {
        switch (kind) {
            case 1:
                return ((SegmentTable2) delegate).durations[(int) j];
            default:
                return ((SegmentTable) delegate).durations[(int) j];
        }
    }

    @Override
    public boolean isExplicit() {
        switch (kind) {
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public MediaRequest getSegmentUrl2(long j) {
        // Reads SegmentTable whatever the kind; getSegmentUrl is the SegmentTable2 counterpart.
        SegmentTable segmentTable = (SegmentTable) delegate;
        return new MediaRequest(null, segmentTable.offsets[(int) j], segmentTable.sizes[(int) j]);
    }

    /**
     * Inserts z at index i and moves each bit from i upward one place higher across the whole
     * chain; for example, bits 0b101 with shiftAndSetBit(1, true) becomes 0b1011.
     */
    public void shiftAndSetBit(int i, boolean z) {
        if (i >= 64) {
            ensureDelegate();
            ((DelegatingStream) delegate).shiftAndSetBit(i - 64, z);
            return;
        }
        // The shift pushes bit 63 off this word, so it is saved here and becomes bit 0 of the next
        // node.
        boolean z2 = (bits & Long.MIN_VALUE) != 0;
        long j = (1L << i) - 1;
        // Bits below i stay put; bits from i upward move left by one, which leaves position i free
        // for z.
        bits = (bits & (~j)) << 1 | (bits & j);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // The next node must shift even when the carried bit is 0, or its indices would no longer
        // line up with this word; a new node is created only when a set bit is carried.
        if (z2 || delegate != null) {
            ensureDelegate();
            ((DelegatingStream) delegate).shiftAndSetBit(0, z2);
        }
    }

    /**
     * Reads the main-axis float of a packed pair: the high 32 bits for Horizontal, and the low 32
     * bits for any other orientation or null.
     */
    public float bitsToFloat(long j) {
        return Float.intBitsToFloat((int) (delegate == Orientation.Horizontal ? j >> 32 : j & 4294967295L));
    }

    /**
     * Adds the delta to the tracked offset and returns the part beyond the touch slop,
     * or an unspecified offset while the slop is not yet exceeded.
     */
    public long computeOverSlop(long delta, float touchSlop, boolean accumulate) {
        long previous = this.bits;
        long total;
        // Only with accumulate is the sum stored. Without it, the sum still feeds the threshold
        // test and the result below.
        if (accumulate) {
            total = PackedOffsets.plus(previous, delta);
            this.bits = total;
        } else {
            total = PackedOffsets.plus(previous, delta);
        }
        // A fixed orientation tests only its own axis; with no orientation, the test uses
        // PackedOffsets.getDistance of the whole offset.
        if (((Orientation) this.delegate == null ? PackedOffsets.getDistance(total) : Math.abs(bitsToFloat(total))) >= touchSlop) {
            Orientation orientation = (Orientation) this.delegate;
            long current = total;
            if (orientation == null) {
                // Without an orientation, slop is removed along the offset's own direction: each
                // component is divided by the distance, and the resulting unit vector is scaled by
                // touchSlop and subtracted from the total.
                float distance = PackedOffsets.getDistance(current);
                float unitX = Float.intBitsToFloat((int) (current >> 32)) / distance;
                float unitY = Float.intBitsToFloat((int) (current & 0xffffffffL)) / distance;
                long slop = PackedOffsets.times((long) Float.floatToRawIntBits(unitX) << 32 | Float.floatToRawIntBits(unitY) & 0xffffffffL, touchSlop);
                return PackedOffsets.minus(total, slop);
            }
            // Moves the main axis toward zero by touchSlop and keeps its sign: with Horizontal, an
            // x of 10 and a slop of 8 give 2, and an x of -10 gives -2. The cross axis passes
            // through unchanged.
            float mainAxis = bitsToFloat(current) - Math.signum(bitsToFloat(current)) * touchSlop;
            Orientation currentOrientation = (Orientation) this.delegate;
            Orientation horizontal = Orientation.Horizontal;
            float crossAxis = Float.intBitsToFloat((int) (currentOrientation == horizontal ? current & 0xffffffffL : current >> 32));
            // Repacks the main axis into the same half that bitsToFloat read it from: the high
            // half for Horizontal, the low half otherwise.
            if ((Orientation) this.delegate == horizontal) {
                return (long) Float.floatToRawIntBits(mainAxis) << 32 | Float.floatToRawIntBits(crossAxis) & 0xffffffffL;
            }
            long crossBits = Float.floatToRawIntBits(crossAxis);
            return Float.floatToRawIntBits(mainAxis) & 0xffffffffL | crossBits << 32;
        }
        // With accumulate set, the stored total keeps growing below the slop, so a later call can
        // still cross the threshold.
        return 9205357640488583168L;
    }

    /**
     * For an index beyond this word, the next node is created if absent, so a read can lengthen
     * the chain.
     */
    public boolean getBit(int i) {
        if (i >= 64) {
            ensureDelegate();
            return ((DelegatingStream) delegate).getBit(i - 64);
        }
        return (bits & (1L << i)) != 0;
    }

    /**
     * Unlike setBit, this reaches past the word only when a next node exists, since a missing node
     * already means those bits are clear.
     */
    public void clearBit(int i) {
        if (i >= 64) {
            DelegatingStream delegatingStream = (DelegatingStream) delegate;
            if (delegatingStream != null) {
                delegatingStream.clearBit(i - 64);
                return;
            }
            return;
        }
        bits &= ~(1L << i);
    }

    /**
     * Removes index removeStartingIndex from the sequence, returns whether it was set, and moves
     * each higher bit one place down across the chain; for example, bits 0b1011 with removeBit(1)
     * returns true and leaves 0b101.
     */
    public boolean removeBit(int removeStartingIndex) {
        if (removeStartingIndex >= 64) {
            ensureDelegate();
            return ((DelegatingStream) delegate).removeBit(removeStartingIndex - 64);
        }
        long j = 1L << removeStartingIndex;
        boolean z = (bits & j) != 0;
        // The removed bit is cleared before the rotate so it cannot land anywhere: at index k-1 it
        // would be ORed into the kept low bits, and for index 0 it would wrap around to bit 63.
        bits &= ~j;
        // The low bits stay put and the rest rotate right one place; the lowest of them is now 0,
        // so bit 63 ends up 0.
        bits = (bits & (j - 1)) | Long.rotateRight(bits & (~(j - 1)), 1);
        DelegatingStream delegatingStream = (DelegatingStream) delegate;
        if (delegatingStream != null) {
            // Pulls the next node's bit 0 into the freed bit 63, then removes that bit from the
            // next node so its bits shift down too.
            if (delegatingStream.getBit(0)) {
                setBit(63);
            }
            ((DelegatingStream) delegate).removeBit(0);
        }
        return z;
    }

    public void ensureDelegate() {
        if (((DelegatingStream) delegate) == null) {
            delegate = new DelegatingStream();
        }
    }

    /**
     * Zeros every node but keeps the chain, so later high-index writes reuse the existing nodes.
     */
    public void resetBits() {
        bits = 0L;
        DelegatingStream delegatingStream = (DelegatingStream) delegate;
        if (delegatingStream != null) {
            delegatingStream.resetBits();
        }
    }

    /**
     * Creates the next node if needed and recurses with 64 subtracted, so index 130 sets bit 2 of
     * the third node.
     */
    public void setBit(int i) {
        if (i >= 64) {
            ensureDelegate();
            ((DelegatingStream) delegate).setBit(i - 64);
            return;
        }
        bits = (1L << i) | bits;
    }

    /**
     * Counts the set bits at indices below i across the chain: with bits 0b1011, an i of 2 gives
     * 2, and any i of 64 or more adds this whole word's count to the next node's count for i - 64.
     */
    public int countBitsBefore(int i) {
        DelegatingStream delegatingStream = (DelegatingStream) delegate;
        if (delegatingStream == null) {
            long j = this.bits;
            if (i >= 64) {
                // With no next node, nothing above index 63 is set, so the whole word's count is
                // the answer.
                return Long.bitCount(j);
            }
            return Long.bitCount(j & ((1L << i) - 1));
        } else if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1));
        } else {
            return Long.bitCount(this.bits) + delegatingStream.countBitsBefore(i - 64);
        }
    }

    /**
     * Forwarded without checking kind, unlike endTracks, which picks its target by kind.
     */
    @Override // unnamed.TrackOutputHost
    public TrackOutput trackOutput(int id, int type) {
        return ((TrackOutputHost) delegate).trackOutput(id, type);
    }

    @Override // unnamed.TrackOutputHost2
    public TrackOutput2 track(int id, int type) {
        return ((TrackOutputHost2) delegate).track(id, type);
    }

    @Override // unnamed.TrackOutputHost
    public void endTracks() {
        // Kind 6 ends tracks on a TrackOutputHost; every other kind casts to TrackOutputHost2.
        switch (kind) {
            case 6:
                ((TrackOutputHost) delegate).endTracks();
                return;
            default:
                ((TrackOutputHost2) delegate).endTracks();
                return;
        }
    }

    /**
     * The delegate receives a SinkWrapper built with this object, not the caller's sink itself.
     */
    @Override // unnamed.TrackOutputHost
    public void setSink(Sink sink) {
        ((TrackOutputHost) delegate).setSink(new SinkWrapper(this, sink, sink));
    }

    /**
     * As with setSink, the delegate receives a wrapper built with this object, not the caller's
     * seekable source.
     */
    @Override // unnamed.TrackOutputHost2
    public void setSeekMap(SeekableSource seekableSource) {
        ((TrackOutputHost2) delegate).setSeekMap(new SeekableWrapper(this, seekableSource, seekableSource));
    }

    @Override // unnamed.ExtractorInput
    public void advancePeekPosition(int length) {
        // Kind 4 casts to PeekingInput and every other kind to ExtractorInput; the input methods
        // below follow the same split and pass buffers and counts through unchanged.
        switch (kind) {
            case 4:
                ((PeekingInput) delegate).advancePeekPosition(length);
                return;
            default:
                ((ExtractorInput) delegate).advancePeekPosition(length);
                return;
        }
    }

    @Override // unnamed.ExtractorInput
    public long getLength() {
        switch (kind) {
            case 4:
                // Length and positions are reported relative to the skipped count: an underlying
                // position of 1200 with bits 1000 is reported as 200.
                return ((PeekingInput) delegate).getLength() - this.bits;
            default:
                return ((ExtractorInput) delegate).getLength() - this.bits;
        }
    }

    @Override // unnamed.ExtractorInput
    public long getPeekPosition() {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).getPeekPosition() - this.bits;
            default:
                return ((ExtractorInput) delegate).getPeekPosition() - this.bits;
        }
    }

    @Override // unnamed.ExtractorInput
    public long getPosition() {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).getPosition() - this.bits;
            default:
                return ((ExtractorInput) delegate).getPosition() - this.bits;
        }
    }

    @Override // unnamed.ExtractorInput
    public void peekFully(byte[] buffer, int offset, int length) {
        switch (kind) {
            case 4:
                ((PeekingInput) delegate).peekFully(buffer, offset, length);
                return;
            default:
                ((ExtractorInput) delegate).peekFully(buffer, offset, length);
                return;
        }
    }

    @Override // unnamed.ExtractorInput
    public void readFully(byte[] buffer, int offset, int length) {
        switch (kind) {
            case 4:
                ((PeekingInput) delegate).readFully(buffer, offset, length);
                return;
            default:
                ((ExtractorInput) delegate).readFully(buffer, offset, length);
                return;
        }
    }

    @Override // unnamed.ExtractorInput
    public boolean skipFully(int length, boolean allowEnd) {
        // Casts to ExtractorInput for every kind, kind 4 included.
        return ((ExtractorInput) delegate).skipFully(length, allowEnd);
    }

    @Override // unnamed.PeekingInput
    public int peek(byte[] bArr, int i, int i2) {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).peek(bArr, i, i2);
            default:
                return ((ExtractorInput) delegate).peek(bArr, i, i2);
        }
    }

    @Override // unnamed.PeekingInput
    public boolean peekFully(byte[] bArr, int i, int i2, boolean z) {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).peekFully(bArr, i, i2, z);
            default:
                return ((ExtractorInput) delegate).peekFully(bArr, i, i2, z);
        }
    }

    @Override // unnamed.PeekingInput
    public int read(byte[] bArr, int i, int i2) {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).read(bArr, i, i2);
            default:
                return ((ExtractorInput) delegate).read(bArr, i, i2);
        }
    }

    @Override // unnamed.PeekingInput
    public boolean readFully(byte[] bArr, int i, int i2, boolean z) {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).readFully(bArr, i, i2, z);
            default:
                return ((ExtractorInput) delegate).readFully(bArr, i, i2, z);
        }
    }

    @Override // unnamed.PeekingInput
    public void resetPeekPosition() {
        switch (kind) {
            case 4:
                ((PeekingInput) delegate).resetPeekPosition();
                return;
            default:
                ((ExtractorInput) delegate).resetPeekPosition();
                return;
        }
    }

    @Override // unnamed.PeekingInput
    public int skip(int i) {
        switch (kind) {
            case 4:
                return ((PeekingInput) delegate).skip(i);
            default:
                return ((ExtractorInput) delegate).skip(i);
        }
    }

    @Override // unnamed.PeekingInput
    public void skipFully(int i) {
        switch (kind) {
            case 4:
                ((PeekingInput) delegate).skipFully(i);
                return;
            default:
                ((ExtractorInput) delegate).skipFully(i);
                return;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Prints the next node first, then xx, then this word, so higher indices stand to
                // the left; toBinaryString drops leading zeros, so each word's printed width
                // varies.
                if (((DelegatingStream) delegate) == null) {
                    return Long.toBinaryString(bits);
                }
                return delegate.toString() + "xx" + Long.toBinaryString(bits);
            default:
                return super.toString();
        }
    }
}
