/*
 * Finds seek points by scanning peeked input byte by byte for a 16-bit sync marker, confirming
 * each hit with BitmapConverter3.matchesSyncMarker. scanForSyncPosition returns
 * reader.sampleNumber for a confirmed hit, or config.totalSamples once it is within 6 bytes of the
 * end. findSeekPoint runs it twice to bracket targetTimeUs between two hits in a row.
 */
package unnamed;

public final class SyncMarkerExtractor implements SeekPointFinder {
    public final SyncReader reader;
    public final SyncMarkerConfig config;
    public final int syncMarker;

    public SyncMarkerExtractor(SyncMarkerConfig config, int targetMarker) {
        this.config = config;
        this.syncMarker = targetMarker;
        this.reader = new SyncReader(0);
    }

    @Override
    public final SeekResult findSeekPoint(PeekingInput input, long targetTimeUs) {
        long inputInitialPos = input.getPosition();
        long matchPos = scanForSyncPosition(input);
        // After a hit the peek sits back at the marker's first byte, so this is where the first
        // frame starts.
        long matchEndPos = input.getPeekPosition();

        // Skip ahead to find second match
        input.advancePeekPosition(Math.max(6, this.config.minFrameSize));
        long nextMatchPos = scanForSyncPosition(input);
        long nextMatchEndPos = input.getPeekPosition();

        // A target inside [first, second) gives a result at the first frame's start. A target at
        // or past the second gives one at the second frame. A target before the first gives one
        // with the first sample number and the input's starting position.
        if (matchPos <= targetTimeUs && nextMatchPos > targetTimeUs) {
            return new SeekResult(0, 0, -9223372036854775807L, matchEndPos);
        } else if (nextMatchPos <= targetTimeUs) {
            return new SeekResult(-2, 0, nextMatchPos, nextMatchEndPos);
        } else {
            return new SeekResult(-1, 0, matchPos, inputInitialPos);
        }
    }

    public final long scanForSyncPosition(PeekingInput input) {
        while (true) {
            long currentPos = input.getPeekPosition();
            // The scan stops once fewer than 6 bytes lie beyond the peek position.
            if (currentPos >= input.getLength() - 6L) break;

            long peekPos = input.getPeekPosition();
            byte[] headerBuffer = new byte[2];
            int bytesRead = 0;

            // Peek header part
            input.peekFully(headerBuffer, 0, 2);
            // Read big-endian: bytes 0x12 then 0x34 give 0x1234.
            int foundMarker = ((headerBuffer[0] & 255) << 8) | (headerBuffer[1] & 255);

            boolean isMatch = false;
            if (foundMarker == this.syncMarker) {
                PacketBuffer packetBytes = new PacketBuffer(16);
                System.arraycopy(headerBuffer, 0, packetBytes.data, 0, 2);

                // Peek data part
                int remaining = 14;
                byte[] rawData = packetBytes.data;
                int offset = 2;

                // Peeks up to 14 more bytes to fill the 16-byte buffer, stopping early at end of
                // input, so a short tail gives fewer bytes.
                while (bytesRead < remaining) {
                    int read = input.peek(rawData, offset + bytesRead, remaining - bytesRead);
                    if (read == -1) break;
                    bytesRead += read;
                }

                packetBytes.setLimit(bytesRead);
                // peekFully and peek moved the peek forward, so it is put back where this
                // candidate began. The offset is cast to int and must stay within int range.
                input.resetPeekPosition();
                input.advancePeekPosition((int) (peekPos - input.getPosition()));
                isMatch = BitmapConverter3.matchesSyncMarker(packetBytes, this.config, this.syncMarker, this.reader);
            } else {
                input.resetPeekPosition();
                input.advancePeekPosition((int) (peekPos - input.getPosition()));
            }

            if (isMatch) break;
            // Steps one byte at a time, so a marker at any alignment is found.
            input.advancePeekPosition(1);
        }

        // Check if reached end
        long finalPos = input.getPeekPosition();

        // A confirmed hit never takes this branch, because its peek was reset to a position that
        // already passed the loop test. Only a scan that runs off the end lands here: it moves the
        // peek to the end and returns totalSamples.
        if (finalPos >= input.getLength() - 6L) {
            long remaining = input.getLength() - finalPos;
            input.advancePeekPosition((int) remaining);
            return this.config.totalSamples;
        }

        // Return found position
        return this.reader.sampleNumber;
    }
}
