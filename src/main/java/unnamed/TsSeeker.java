/*
 * Timestamp search step for seeking in a packet stream. Given a target time, it peeks up to 112800
 * bytes (600 packets of 188) from the current position without consuming them. It scans those
 * packets for timestamps on its pid and reports whether the target lies before, inside or after
 * that window. onSeekFinished drops the buffer's data by pointing it at an empty array.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class TsSeeker implements aa1 {
    public final ParsableByteArray buffer = new ParsableByteArray();
    public final int pid;
    public final TimestampConverter timestampConverter;

    public TsSeeker(int i, TimestampConverter timestampConverter2) {
        this.pid = i;
        this.timestampConverter = timestampConverter2;
    }

    @Override
    public final SeekResult a(oh6 extractorInput, long j) {
        long position = extractorInput.getPosition();
        // The window is capped by the remaining input length, so fewer bytes are peeked near the
        // end.
        int min = (int) Math.min(112800L, extractorInput.getLength() - position);
        ParsableByteArray parsableByteArray = this.buffer;
        parsableByteArray.ensureCapacity(min);
        extractorInput.peekFully(parsableByteArray.data, 0, min);
        parsableByteArray.reset(min);
        int i = parsableByteArray.limit;
        long j2 = -1;
        long j3 = -9223372036854775807L;
        // Each pass needs at least one full 188-byte packet left.
        while (parsableByteArray.bytesLeft() >= 188) {
            byte[] bArr = parsableByteArray.data;
            int i2 = parsableByteArray.position;
            // Skips forward to the next byte equal to 71, treating it as the start of a packet.
            while (i2 < i && bArr[i2] != 71) {
                i2++;
            }
            int i3 = i2 + 188;
            if (i3 > i) {
                break;
            }
            long readPcr = FileErrors.readPcr(parsableByteArray, i2, this.pid);
            // This sentinel means the packet has no timestamp, so the packet is skipped.
            if (readPcr != -9223372036854775807L) {
                long convert = this.timestampConverter.convert(readPcr);
                // For the first timestamp past the target: if no earlier one was seen, the target
                // is before the window; otherwise the result points at the last packet at or
                // before the target.
                if (convert > j) {
                    if (j3 == -9223372036854775807L) {
                        return new SeekResult(-1, 1, convert, position);
                    }
                    return new SeekResult(0, 1, -9223372036854775807L, position + j2);
                } else if (100000 + convert > j) {
                    return new SeekResult(0, 1, -9223372036854775807L, position + i2);
                } else {
                    // Otherwise this becomes the latest timestamp not after the target, and
                    // scanning continues.
                    j3 = convert;
                    j2 = i2;
                }
            }
            parsableByteArray.setPosition(i3);
        }
        // The window ended with every timestamp before the target, so the result reports the last
        // one and the position where scanning stopped; if none was found, it returns UNSET.
        return j3 != -9223372036854775807L ? new SeekResult(-2, 1, j3, position + parsableByteArray.position) : SeekResult.UNSET;
    }

    @Override
    public final void onSeekFinished() {
        byte[] bArr = DefaultTag.EMPTY;
        ParsableByteArray parsableByteArray = this.buffer;
        parsableByteArray.getClass();
        parsableByteArray.setData(bArr, bArr.length);
    }
}
