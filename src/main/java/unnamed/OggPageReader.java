/*
 * Locates and parses Ogg page headers from two kinds of input, with a parallel pair of methods for
 * each. findSyncPattern scans for the capture pattern, and readPage or readPageFast peek one page
 * header and its segment table. The parsed header type, granule position, segment count, header
 * size and payload size go into public fields, and each segment's size goes into laceValues. A
 * caller reads them after a true return, before the next call overwrites them. One scratch buffer
 * is reused for every peek, so one instance must not be shared by threads at once.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;

/**
 * Reads an Ogg page
 */
final public class OggPageReader {

    /**
     * Fields describing the last page read. readPage and readPageFast zero them first, but a read
     * that fails after the fixed header leaves the values parsed so far.
     */
    public int headerType;
    public long granulePosition;
    public int segmentCount;
    public int headerSize;
    public int payloadSize;

    /**
     * Segment sizes of the last page. Only the first segmentCount entries are current, and later
     * entries keep values from earlier pages.
     */
    public final int[] laceValues;
    public final Object scratch;

    /**
     * Mode 1 uses a ParsableByteArray scratch for the ExtractorInput2 methods; any other value
     * uses ParsableByteBuffer for the StreamInput methods. Calling the wrong family throws
     * ClassCastException. 255 is the largest segment count one header byte can hold.
     */
    public OggPageReader(final int i) {
        switch (i) {
            default: {
                this.laceValues = new int[255];
                this.scratch = new ParsableByteBuffer(255);
                break;
            }
            case 1: {
                this.laceValues = new int[255];
                this.scratch = new ParsableByteArray(255);
                break;
            }
        }
    }

    public boolean findSyncPattern(StreamInput input, long limit) {
        ParsableByteBuffer pageHeader = (ParsableByteBuffer) scratch;
        // The input must have no outstanding peek, since the scan peeks from the read position and
        // skips forward from there.
        AssertionUtils.checkArgument(input.getPosition() == input.getPeekPosition());
        pageHeader.reset(4);
        // Only 4-byte windows that end before limit are tested. With limit 10, a window starting
        // at position 6 ends at 10 and stops the scan. A limit of -1 means no bound.
        while (limit == -1L || input.getPosition() + 4 < limit) {
            boolean peeked = false;
            try {
                // peekFully may throw EOFException without declaring it
                if (false) {
                    throw (EOFException) null;
                }
                peeked = input.peekFully(pageHeader.data, 0, 4, true);
            } catch (EOFException e) {
            }
            if (!peeked) {
                break;
            }
            pageHeader.setPosition(0);
            // "OggS" capture pattern
            if (pageHeader.readUnsignedInt() == 0x4F676753) {
                // On a match the peek is undone, so the read position sits on the first byte of
                // the page, ready for readPage.
                input.resetPeekPosition();
                return true;
            }
            // Moves the read position one byte, which slides the 4-byte window by one.
            input.skipFully(1);
        }
        // With no page found, the rest of the input is consumed up to limit, or to the end when
        // skip reports -1, before returning false.
        while ((limit == -1L || input.getPosition() < limit)
                && input.skip(1) != -1) {}
        return false;
    }

    /**
     * Same scan as above for ExtractorInput2, using the ParsableByteArray scratch of mode 1.
     */
    public boolean findSyncPattern(ExtractorInput2 input, long limit) {
        ParsableByteArray pageHeader = (ParsableByteArray) scratch;
        ArgumentChecks.checkArgument(input.getPosition() == input.getPeekPosition());
        pageHeader.reset(4);
        while (limit == -1L || input.getPosition() + 4 < limit) {
            boolean peeked = false;
            try {
                // peekFully may throw EOFException without declaring it
                if (false) {
                    throw (EOFException) null;
                }
                peeked = input.peekFully(pageHeader.data, 0, 4, true);
            } catch (EOFException e) {
            }
            if (!peeked) {
                break;
            }
            pageHeader.setPosition(0);
            // "OggS" capture pattern
            if (pageHeader.readUnsignedInt() == 0x4F676753) {
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(1);
        }
        while ((limit == -1L || input.getPosition() < limit)
                && input.skip(1) != -1) {}
        return false;
    }

    /**
     * When quiet is set, running out of data or a version other than 0 returns false without
     * throwing. Quiet or not, a first word other than the capture pattern returns false with no
     * exception.
     */
    public boolean readPage(StreamInput input, boolean quiet) throws DataFormatException {
        headerType = 0;
        granulePosition = 0;
        segmentCount = 0;
        headerSize = 0;
        payloadSize = 0;

        ParsableByteBuffer pageHeader = (ParsableByteBuffer) scratch;
        boolean readRequestMet;
        // The fixed header is 27 bytes: 4 capture, 1 version, 1 type, 8 granule position, three
        // 4-byte fields skipped below, and 1 segment count (4+1+1+8+12+1 = 27).
        pageHeader.reset(27);
        try {
            // peekFully may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            readRequestMet = input.peekFully(pageHeader.data, 0, 27, quiet);
        } catch (EOFException e) {
            if (quiet) {
                readRequestMet = false;
            } else {
                // rethrow lets the checked EOFException leave a method that declares only
                // DataFormatException.
                throw rethrow(e);
            }
        }
        if (!readRequestMet
                || pageHeader.readUnsignedInt() != 0x4F676753) {
            return false;
        }

        int version = pageHeader.readUnsignedByte();
        if (version != 0) {
            if (!quiet) {
                throw DataFormatException.withMessage("unsupported bit stream revision");
            }
            return false;
        }
        headerType = pageHeader.readUnsignedByte();

        granulePosition = pageHeader.readLittleEndianLong();
        // skip the remaining header fields
        pageHeader.readLittleEndianUnsignedInt();
        pageHeader.readLittleEndianUnsignedInt();
        pageHeader.readLittleEndianUnsignedInt();

        segmentCount = pageHeader.readUnsignedByte();
        // The header size includes the segment table, so 3 segments give 27 + 3 = 30 bytes.
        headerSize = 27 + segmentCount;

        // The same scratch is reused for the segment table, so the fixed-header bytes are gone
        // once this runs. segmentCount comes from one unsigned byte, so it is at most 255 and fits
        // laceValues.
        pageHeader.reset(segmentCount);
        try {
            // peekFully may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            readRequestMet = input.peekFully(pageHeader.data, 0, segmentCount, quiet);
        } catch (EOFException e) {
            if (quiet) {
                readRequestMet = false;
            } else {
                throw rethrow(e);
            }
        }
        if (!readRequestMet) {
            return false;
        }
        // The payload size is the sum of the lace values, so 255, 255 and 10 give 520 bytes.
        for (int i = 0; i < segmentCount; i++) {
            int segmentSize = pageHeader.readUnsignedByte();
            laceValues[i] = segmentSize;
            payloadSize += segmentSize;
        }
        return true;
    }

    /**
     * Same parse as readPage for ExtractorInput2, except that a non-quiet EOFException propagates
     * as declared and a bad version throws ParserException2.
     */
    public boolean readPageFast(ExtractorInput2 input, boolean quiet) throws EOFException, ParserException2 {
        headerType = 0;
        granulePosition = 0;
        segmentCount = 0;
        headerSize = 0;
        payloadSize = 0;

        ParsableByteArray pageHeader = (ParsableByteArray) scratch;
        boolean readRequestMet;
        pageHeader.reset(27);
        try {
            // peekFully may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            readRequestMet = input.peekFully(pageHeader.data, 0, 27, quiet);
        } catch (EOFException e) {
            if (quiet) {
                readRequestMet = false;
            } else {
                throw e;
            }
        }
        if (!readRequestMet
                || pageHeader.readUnsignedInt() != 0x4F676753) {
            return false;
        }

        int version = pageHeader.readUnsignedByte();
        if (version != 0) {
            if (!quiet) {
                throw ParserException2.withMessage("unsupported bit stream revision");
            }
            return false;
        }
        headerType = pageHeader.readUnsignedByte();

        granulePosition = pageHeader.readLittleEndianLong();
        // skip the remaining header fields
        pageHeader.readLittleEndianUnsignedInt();
        pageHeader.readLittleEndianUnsignedInt();
        pageHeader.readLittleEndianUnsignedInt();

        segmentCount = pageHeader.readUnsignedByte();
        headerSize = 27 + segmentCount;

        pageHeader.reset(segmentCount);
        try {
            // peekFully may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            readRequestMet = input.peekFully(pageHeader.data, 0, segmentCount, quiet);
        } catch (EOFException e) {
            if (quiet) {
                readRequestMet = false;
            } else {
                throw e;
            }
        }
        if (!readRequestMet) {
            return false;
        }
        for (int i = 0; i < segmentCount; i++) {
            int segmentSize = pageHeader.readUnsignedByte();
            laceValues[i] = segmentSize;
            payloadSize += segmentSize;
        }
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the original exception escapes
        // unchanged. The method never returns, and its RuntimeException return type only lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }

}
