/*
 * Yields integer values from a backing source picked by the constructor and recorded in kind:
 * kinds 0 and 1 read per-sample sizes from an atom or box buffer, kind 2 pops longs from a
 * circular array, kind 3 holds nothing. Buffer constructors read the entry width and sample count
 * up front.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleTableReader implements SampleSizeProvider, SampleSizeSource {
    public final int kind;
    public Object data;
    public int sampleSize;
    public int sampleCount;
    public int remaining;
    public int nibble;

    public SampleTableReader(ArrayList data, int sampleCount, int sampleSize, int remaining, int nibble) {
        this.kind = 2;
        this.data = data;
        this.sampleCount = sampleCount;
        this.sampleSize = sampleSize;
        this.remaining = remaining;
        this.nibble = nibble;
    }

    // Pops the next value from the circular buffer; sampleCount is the head index, nibble the index mask.
    public final long nextOffset() {
        int size = this.remaining;
        if (size == 0) {
            QueueChecks.reportEmpty();
            return 0L;
        }
        long[] values = (long[]) this.data;
        int head = this.sampleCount;
        long value = values[head];
        // The mask wraps the head only when capacity is a power of two and nibble is capacity
        // minus one: with nibble 7, head 7 becomes (7 + 1) & 7 = 0.
        this.sampleCount = this.nibble & (head + 1);
        this.remaining = size - 1;
        return value;
    }

    @Override
    public final int readNextSampleSize() {
        switch (this.kind) {
            case 0:
                AtomDataBuffer data = (AtomDataBuffer) this.data;
                int bitsPerSample = this.sampleSize;
                // Widths 8 and 16 read one whole entry; any other width is taken as 4 bits, two
                // per byte: an even remaining count reads a byte, keeps it in nibble and returns
                // its high half; an odd count returns the kept low half. Example: byte 0xA7 yields
                // 10, then 7.
                return bitsPerSample == 8 ? data.readUnsignedByte() : bitsPerSample == 16 ? data.readUnsignedShort() : this.remaining++ % 2 == 0 ? ((this.nibble = data.readUnsignedByte()) & 0xF0) >> 4 : this.nibble & 15;
            default:
                BoxDataBuffer data2 = (BoxDataBuffer) this.data;
                int bitsPerSample2 = this.sampleSize;
                return bitsPerSample2 == 8 ? data2.readUnsignedByte() : bitsPerSample2 == 16 ? data2.readUnsignedShort() : this.remaining++ % 2 == 0 ? ((this.nibble = data2.readUnsignedByte()) & 0xF0) >> 4 : this.nibble & 15;
        }
    }

    @Override
    public final int getFixedSampleSize() {
        switch (this.kind) {
        }
        return -1;
    }

    @Override
    public final int getSampleCount() {
        switch (this.kind) {
        }
        return this.sampleCount;
    }

    public SampleTableReader(SampleAtom sampleAtom) {
        this.kind = 0;
        AtomDataBuffer data = sampleAtom.data;
        this.data = data;
        data.setPosition(12);
        // The low 8 bits of the word at offset 12 give the entry width; remaining starts at 0, so
        // the first 4-bit read loads a byte.
        this.sampleSize = data.readUnsignedIntToInt() & 255;
        this.sampleCount = data.readUnsignedIntToInt();
    }

    public SampleTableReader(SampleBox sampleBox) {
        this.kind = 1;
        BoxDataBuffer boxData = sampleBox.data;
        this.data = boxData;
        boxData.setPosition(12);
        this.sampleSize = boxData.readUnsignedIntToInt() & 255;
        this.sampleCount = boxData.readUnsignedIntToInt();
    }

    public SampleTableReader() {
        this.kind = 3;
    }
}
