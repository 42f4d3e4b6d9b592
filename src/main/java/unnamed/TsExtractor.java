/*
 * Demultiplexes an MPEG transport stream into payload readers keyed by PID. Each read() call
 * refills a 9400-byte buffer, finds the next 188-byte packet that starts with sync byte 71 (0x47),
 * decodes its header and hands the payload to the reader for its PID, beginning with a single
 * section reader on PID 0. Once seekEnabled is set, read() first runs a duration pass over
 * seekState across several calls, then publishes a seek map. read() returns 0 to be called again,
 * 1 when seekPosition holds a position to seek to, and -1 at end of input; seek() clears buffered
 * and per-PID state.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TsExtractor implements Extractor {
    /**
     * Holds 50 packets of 188 bytes.
     */
    private static final int BUFFER_SIZE = 9400;
    private static final int TS_SYNC_BYTE = 71;
    private static final int TS_PACKET_SIZE = 188;

    /**
     * Mode 2 is treated as HLS: it gets no continuity checks, no duration pass, no seek() and a
     * limit on lost sync. Modes 1 and 2 also get a fixed single timestamp adjuster.
     */
    public final int mode;
    /**
     * When bit 1 is set, setOutput passes the output through without wrapping it.
     */
    public final int flags;
    public final Clock clock;
    public final List timestampAdjusters;
    public final ParsableBytes tsPacketBuffer;
    public final SparseBooleanArray seenPids;
    /**
     * These PIDs have their payloads dropped, except in mode 2 or while seeking is enabled.
     */
    public final SparseBooleanArray ignoredPids;
    public final SparseArray payloadReaders;
    /**
     * Holds the last continuity counter seen for each PID. It is cleared on seek, so the next
     * packet of each PID is accepted as in sequence.
     */
    public final SparseIntArray continuityCounters;
    /**
     * Tracks a duration pass that spans several read() calls: it finds the last PCR, then the
     * first PCR, then takes their difference.
     */
    public final DurationReader seekState;
    public final PayloadParser.Factory payloadReaderFactory;

    public ExtractorOutput output;
    public TsSearchSeeker seeker;
    /**
     * The PID that carries PCR values. It is -1 until set, and any value of 0 or less ends the
     * duration pass without a duration.
     */
    public int pcrPid;
    public TsPayloadReader currentReader;
    /**
     * Counts bytes discarded while hunting for a sync byte since the last whole packet. It is
     * reset on a full packet and on seek.
     */
    public int skippedBytes;
    public boolean outputStarted;
    /**
     * Set when seeking becomes enabled mid-stream, so the next read restarts from position 0.
     */
    public boolean pendingSeek;
    public boolean seekEnabled;
    public int sequenceNumber;

    public TsExtractor(int mode, int flags, PayloadParser.Factory factory, TimestampAdjuster timestampAdjuster, Clock clock) {
        this.clock = clock;
        this.mode = mode;
        this.flags = flags;
        this.payloadReaderFactory = factory;

        // Modes 1 and 2 get an immutable one-element list; other modes get a mutable list.
        if (mode == 1 || mode == 2) {
            this.timestampAdjusters = Collections.singletonList(timestampAdjuster);
        } else {
            this.timestampAdjusters = new ArrayList();
            this.timestampAdjusters.add(timestampAdjuster);
        }

        this.tsPacketBuffer = new ParsableBytes(new byte[BUFFER_SIZE], 0);
        this.seenPids = new SparseBooleanArray();
        this.ignoredPids = new SparseBooleanArray();
        this.payloadReaders = new SparseArray();
        this.continuityCounters = new SparseIntArray();
        this.seekState = new DurationReader(1);
        this.output = ExtractorOutput.NONE;
        this.pcrPid = -1;

        this.seenPids.clear();
        this.payloadReaders.clear();

        SparseArray factoryReaders = new SparseArray();
        for (int i = 0; i < factoryReaders.size(); i++) {
            payloadReaders.put(factoryReaders.keyAt(i), (TsPayloadReader) factoryReaders.valueAt(i));
        }

        // At start only PID 0 has a reader, so packets on any other PID are skipped until a reader
        // is registered for them.
        this.payloadReaders.put(0, new SectionReader(new PatReader(this)));
        this.currentReader = null;
    }

    @Override
    public void setOutput(ExtractorOutput output) {
        this.output = (flags & 1) != 0
                ? output
                : new WrappedExtractorOutput(output, payloadReaderFactory);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws DataFormatException {
        long inputLength = input.getLength();
        boolean isHlsMode = mode == 2;

        if (seekEnabled) {
            DurationReader state = this.seekState;
            // The duration pass needs a known input length and runs until durationReadDone is set.
            // Each step returns, so the caller can seek and call read again.
            if (inputLength != -1L && !isHlsMode && !state.durationReadDone) {
                int pcrPid = this.pcrPid;
                TimestampAdjuster reader = state.timestampAdjuster;
                ParsableBytes buffer = state.buffer;
                if (pcrPid <= 0) {
                    state.finishRead(input);
                    return 0;
                }
                long searchOffset;
                if (!state.lastPcrRead) {
                    // Scan backwards from the end of the input for the last PCR
                    long fileLength = input.getLength();
                    // Searches at most 112800 bytes, which is 600 packets, at the end of the
                    // input. A 50000-byte file is searched whole, starting at offset 0.
                    int searchLength = (int) Math.min(112800L, fileLength);
                    long readStart = fileLength - searchLength;
                    // Returning 1 asks the caller to move the input to readStart. On the next call
                    // the position matches and the scan goes ahead.
                    if (input.getPosition() != readStart) {
                        seekPosition.position = readStart;
                        return 1;
                    }
                    buffer.reset(searchLength);
                    input.resetPeekPosition();
                    input.peekFully(buffer.data, 0, searchLength);
                    int lastPacketOffset = buffer.position;
                    int bufferEnd = buffer.limit;
                    // -9223372036854775807 serves as the not-found marker throughout the duration
                    // pass.
                    searchOffset = -9223372036854775807L;
                    // Walks candidate packet starts backwards one byte at a time, beginning from
                    // the last full packet slot in the window.
                    int packetStart = bufferEnd - TS_PACKET_SIZE;
                    outer:
                    while (packetStart >= lastPacketOffset) {
                        byte[] data = buffer.data;
                        int syncCount = 0;
                        // Examines the candidate and four packet positions on each side. Five
                        // consecutive sync bytes at 188-byte spacing count as alignment, and then
                        // a PCR is read at the candidate; a miss or a position outside the window
                        // resets the count.
                        for (int offset = -4; offset <= 4; ++offset) {
                            int pos = packetStart + offset * TS_PACKET_SIZE;
                            if (pos < lastPacketOffset || pos >= bufferEnd || data[pos] != TS_SYNC_BYTE) {
                                syncCount = 0;
                            } else {
                                syncCount++;
                                if (syncCount == 5) {
                                    searchOffset = CoroutineBuilders.readPcrFromPacket(buffer, packetStart, pcrPid);
                                    if (searchOffset != -9223372036854775807L) break outer;
                                    syncCount = 0;
                                }
                            }
                        }
                        packetStart--;
                    }
                    state.lastPcrValue = searchOffset;
                    state.lastPcrRead = true;
                    return 0;
                }

                // Without a PCR near the end no duration can be derived, so the pass ends.
                if (state.lastPcrValue == -9223372036854775807L) {
                    state.finishRead(input);
                    return 0;
                }

                if (!state.firstPcrRead) {
                    // Scan forwards from the start of the input for the first PCR
                    long fileLength = input.getLength();
                    int searchLength = (int) Math.min(112800L, fileLength);
                    if (input.getPosition() != 0L) {
                        seekPosition.position = 0L;
                        return 1;
                    }
                    buffer.reset(searchLength);
                    input.resetPeekPosition();
                    input.peekFully(buffer.data, 0, searchLength);
                    int start = buffer.position;
                    int bufferLimit = buffer.limit;
                    searchOffset = -9223372036854775807L;
                    // Tries every sync byte in order and keeps the first PCR found for pcrPid.
                    for (int p = start; p < bufferLimit; ++p) {
                        if (buffer.data[p] == TS_SYNC_BYTE) {
                            searchOffset = CoroutineBuilders.readPcrFromPacket(buffer, p, pcrPid);
                            if (searchOffset != -9223372036854775807L) {
                                break;
                            }
                        }
                    }
                    state.firstPcrValue = searchOffset;
                    state.firstPcrRead = true;
                    return 0;
                }

                long lastPcrTimeUs = state.firstPcrValue;
                if (lastPcrTimeUs == -9223372036854775807L) {
                    state.finishRead(input);
                    return 0;
                }

                // Here lastPcrTimeUs holds the first PCR and firstPtsTimeUs the last one, so
                // durationUs is the adjusted last PCR minus the adjusted first PCR.
                long ptsTimeUs = reader.adjustTimestamp(lastPcrTimeUs);
                long firstPtsTimeUs = reader.adjustLaterTimestamp(state.lastPcrValue);
                state.durationUs = firstPtsTimeUs - ptsTimeUs;
                state.finishRead(input);
                return 0;
            }

            // Publishes the seek map only once. If the duration is known, it is a searching seeker
            // over the whole input using 188-byte steps; otherwise it is an unseekable map.
            if (!outputStarted) {
                outputStarted = true;
                long durationUs = state.durationUs;
                if (durationUs != -9223372036854775807L) {
                    TimestampAdjuster ptsTimestampAdjuster = state.timestampAdjuster;
                    int pcrPid = this.pcrPid;
                    TimestampConverter precisePtsHandler = new TimestampConverter(8);
                    PcrSeeker ptsHandler = new PcrSeeker(pcrPid, ptsTimestampAdjuster);
                    TsSearchSeeker mediaSeeker = new TsSearchSeeker(precisePtsHandler, ptsHandler, durationUs, durationUs + 1L, 0L, inputLength, 188L, 940);
                    this.seeker = mediaSeeker;
                    output.seekMap((SearchSeekMap) mediaSeeker.seekMap);
                } else {
                    output.seekMap(new UnseekableSeekMap(durationUs));
                }
            }

            // Restarts from the beginning after seeking was switched on, returning 1 if the input
            // is positioned elsewhere.
            if (pendingSeek) {
                pendingSeek = false;
                seek(0L, 0L);
                if (input.getPosition() != 0L) {
                    seekPosition.position = 0L;
                    return 1;
                }
            }

            SearchSeeker seekerRef = this.seeker;
            // While the seeker has a search in progress, read() serves that search instead of
            // parsing packets.
            if (seekerRef != null && (SeekOperation) seekerRef.seekOperation != null) {
                return seekerRef.handlePendingSeek(input, seekPosition);
            }
        }

        ParsableBytes buf = this.tsPacketBuffer;
        byte[] data = buf.data;
        // When less than one packet of room remains after the read position, the unread bytes move
        // to the front so that a whole packet can still fit.
        int spaceAfterT = BUFFER_SIZE - buf.position;
        if (spaceAfterT < TS_PACKET_SIZE) {
            int remaining = buf.bytesLeft();
            if (remaining > 0) {
                System.arraycopy(data, buf.position, data, 0, remaining);
            }
            buf.setData(data, remaining);
        }

        // Keeps reading until a full packet is buffered; a short read simply loops.
        while (buf.bytesLeft() < TS_PACKET_SIZE) {
            int writePos = buf.limit;
            int bytesRead = input.read(data, writePos, BUFFER_SIZE - writePos);
            // At end of input, each PES reader still in state 3 with unbounded payload size (-1)
            // gets one final consume of an empty buffer with flag 1. In mode 2 this applies only
            // to readers that can flush and are not a NoFlushReader.
            if (bytesRead == -1) {
                for (int idx = 0; idx < payloadReaders.size(); idx++) {
                    TsPayloadReader readerSlot = (TsPayloadReader) payloadReaders.valueAt(idx);
                    if (readerSlot instanceof PesReader) {
                        PesReader tsReader = (PesReader) readerSlot;
                        boolean flushHasPending = !isHlsMode || tsReader.canFlush();
                        if (tsReader.state == 3 && tsReader.payloadSize == -1 && (!isHlsMode || !(tsReader.elementaryReader instanceof NoFlushReader)) && flushHasPending) {
                            tsReader.consume(1, new ParsableBytes());
                        }
                    }
                }
                return -1;
            }
            buf.setLimit(writePos + bytesRead);
        }

        int startPos = buf.position;
        int endPos = buf.limit;
        byte[] triggerData = buf.data;
        int syncOffset = startPos;
        // Advances to the next sync byte. The bytes before it are lost, because the position moves
        // past them.
        while (syncOffset < endPos && triggerData[syncOffset] != TS_SYNC_BYTE) {
            ++syncOffset;
        }

        buf.setPosition(syncOffset);
        int packetEnd = syncOffset + TS_PACKET_SIZE;
        // Skipped bytes are counted only while the packet is still incomplete. In mode 2, more
        // than 376 skipped bytes, which is two packets' worth, aborts with an error.
        if (packetEnd > endPos) {
            skippedBytes += syncOffset - startPos;
            if (mode == 2 && skippedBytes > 376) {
                throw DataFormatException.fromRuntime(
                    "Cannot find sync byte. Most likely not a Transport Stream.", null);
            }
        } else {
            skippedBytes = 0;
        }

        int limit = buf.limit;
        // An incomplete packet waits for more input, with the position already resting on its sync
        // byte.
        if (packetEnd > limit) {
            return 0;
        }

        buf.skipBytes(1);
        // The three header bytes after the sync byte hold: bit 23 transport error, bit 22 payload
        // unit start, bit 5 adaptation field, bit 4 payload present, the PID in bits 8 to 20 and
        // the continuity counter in bits 0 to 3.
        int headerValue = buf.readUnsignedInt24();
        // A packet flagged with a transport error is dropped whole.
        if ((headerValue & 8388608) != 0) {
            buf.setPosition(packetEnd);
            return 0;
        }

        // Flag 1 marks a payload unit start; flag 2 is added below for a random access indicator.
        int packetFlags = (headerValue & 4194304) != 0 ? 1 : 0;
        boolean adaptedBodyFollows = false;
        int connected = headerValue & 32;
        if (connected != 0) {
            adaptedBodyFollows = true;
        }

        boolean indexTypeWritten = (headerValue & 16) != 0;
        int pid = (headerValue & 2096896) >> 8;

        // Packets without a payload, or for a PID with no reader, are skipped.
        TsPayloadReader readerSlot = indexTypeWritten ? (TsPayloadReader) payloadReaders.get(pid) : null;
        if (readerSlot == null) {
            buf.setPosition(packetEnd);
            return 0;
        }

        if (mode != 2) {
            int continuityCounter = headerValue & 15;
            // Defaulting to counter minus 1 makes the first packet of a PID look in sequence. A
            // repeated counter is treated as a duplicate and dropped, and any other gap resets the
            // reader. Example: last 15 and new 0 give (15+1)&15 = 0, which is in sequence.
            int lastCounter = continuityCounters.get(pid, continuityCounter - 1);
            continuityCounters.put(pid, continuityCounter);
            if (lastCounter == continuityCounter) {
                buf.setPosition(packetEnd);
                return 0;
            }
            if (continuityCounter != ((lastCounter + 1) & 15)) {
                readerSlot.seek();
            }
        }

        if (adaptedBodyFollows) {
            // The length byte counts the flags byte read next, which is why length-1 bytes are
            // skipped. Bit 6 (0x40) of the flags byte adds flag 2.
            int adaptationFieldLength = buf.readUnsignedByte();
            packetFlags |= (buf.readUnsignedByte() & 64) != 0 ? 2 : 0;
            buf.skipBytes(adaptationFieldLength - 1);
        }

        boolean wasSeekEnabled = seekEnabled;
        // True means the payload is delivered: always in mode 2 or while seeking, and otherwise
        // only for PIDs that are not ignored.
        boolean payloadOnly = mode == 2 || wasSeekEnabled || !ignoredPids.get(pid, false);
        if (payloadOnly) {
            // Limiting to packetEnd keeps the reader inside this packet. The old limit is then
            // restored so later buffered packets stay readable.
            buf.setLimit(packetEnd);
            readerSlot.consume(packetFlags, buf);
            buf.setLimit(limit);
        }

        // Consuming the packet may have enabled seeking
        if (mode != 2 && !wasSeekEnabled && seekEnabled && inputLength != -1L) {
            pendingSeek = true;
        }

        // Always leaves the position at the next packet, whatever the reader consumed.
        buf.setPosition(packetEnd);
        return 0;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        byte[] buffer = tsPacketBuffer.data;
        StreamExtractorInput streamInput = (StreamExtractorInput) input;
        // Peeks five packets (940 bytes), then tries each offset within the first packet.
        streamInput.peekFully(buffer, 0, 940, false);

        for (int offset = 0; offset < TS_PACKET_SIZE; ++offset) {
            boolean foundAll = true;
            for (int packet = 0; packet < 5; ++packet) {
                if (buffer[packet * TS_PACKET_SIZE + offset] != TS_SYNC_BYTE) {
                    foundAll = false;
                    break;
                }
            }
            // Accepts the first offset where all five packets carry the sync byte, and skips the
            // input forward to it.
            if (foundAll) {
                streamInput.skipFully(offset);
                return true;
            }
        }

        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        SparseArray readers = this.payloadReaders;
        List adjusters = this.timestampAdjusters;

        // Seeking is rejected in mode 2.
        Checks.checkState(mode != 2);

        int adjusterCount = adjusters.size();
        for (int i = 0; i < adjusterCount; i++) {
            TimestampAdjuster adjuster = (TimestampAdjuster) adjusters.get(i);
            boolean needsReset;

            long lastSampleTimeUs;
            synchronized (adjuster) {
                lastSampleTimeUs = adjuster.timestampOffsetUs;
            }

            // An adjuster is reset when its offset is unset, or when its first sample timestamp is
            // neither unset, 0, nor timeUs. Example: a first sample of 5000 with a seek to 0
            // resets it, while a first sample of 0 does not.
            boolean flag1 = lastSampleTimeUs == -9223372036854775807L;
            if (flag1) {
                needsReset = true;
            } else {
                long lastSampleTimeUsObj = adjuster.getFirstSampleTimestampUs();
                if (lastSampleTimeUsObj == -9223372036854775807L) {
                    needsReset = false;
                } else if (lastSampleTimeUsObj != 0L && lastSampleTimeUsObj != timeUs) {
                    needsReset = true;
                } else {
                    needsReset = false;
                }
            }

            if (needsReset) {
                adjuster.reset(timeUs);
            }
        }

        // A target of 0 leaves the seeker unchanged.
        if (timeUs != 0L) {
            SearchSeeker seeker = this.seeker;
            if (seeker != null) {
                seeker.setSeekTargetUs(timeUs);
            }
        }

        // Buffered bytes, continuity history and reader state all belong to the old position, so
        // all of them are cleared.
        ParsableBytes buf = this.tsPacketBuffer;
        buf.reset(0);
        continuityCounters.clear();

        for (int j = 0; j < readers.size(); j++) {
            TsPayloadReader reader = (TsPayloadReader) readers.valueAt(j);
            reader.seek();
        }

        skippedBytes = 0;
    }
}
