/*
 * Detects and reads a raw AC-4 elementary stream. sniff peeks past any leading tag blocks, then
 * requires four back-to-back frames whose header sizes chain together. read pulls raw chunks of up
 * to 16 KB into one reused scratch buffer and hands them to an Ac4Reader. initOutput has the
 * reader create its tracks, so it must run before read. The timestampsReset flag links read and
 * seek: the first read after construction or after a seek restarts the reader's timeUs at zero.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class Ac4Extractor2 implements MediaExtractor {
    public final ParsableByteArray scratch = new ParsableByteArray(16384);
    public final Ac4Reader reader = new Ac4Reader(null, 0, "audio/ac4", 1);
    /**
     * False until the first read after construction or seek; it gates the one-time reset of the
     * reader's timeUs.
     */
    public boolean timestampsReset;

    @Override
    public final void initOutput(ExtractorOutputHandler output) {
        DemographicsSession demographicsSession = new DemographicsSession(0, 1, 1, (byte) 0);
        // Tracks must be created before endTracks tells the output that no more will follow.
        this.reader.createTracks(output, demographicsSession);
        output.endTracks();
        output.setSeekMap(new UnseekableMap(-9223372036854775807L));
    }

    @Override
    public final boolean sniff(InputSource input) {
        ParsableByteArray buffer = new ParsableByteArray(10);
        int startPosition = 0;
        BufferedInputSource source;
        // skip leading ID3 tags
        while (true) {
            byte[] data = buffer.data;
            source = (BufferedInputSource) input;
            // Peeks the 10-byte tag header; because of the cast, sniff works only with a
            // BufferedInputSource.
            source.peekFully(data, 0, 10, false);
            buffer.setPosition(0);
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            buffer.skipBytes(3);
            // The size is synchsafe, so each of its bytes adds 7 bits; the body is skipped, and
            // startPosition moves past the 10 header bytes plus the body.
            int tagSize = buffer.readSynchSafeInt();
            startPosition += tagSize + 10;
            source.advancePeekPosition(tagSize, false);
        }
        // Rewinds the peek position and skips exactly the tag bytes, so the frame scan starts at
        // startPosition.
        source.peekPosition = 0;
        source.advancePeekPosition(startPosition, false);
        int syncCount = 0;
        int headerPosition = startPosition;
        while (true) {
            byte[] header = buffer.data;
            source.peekFully(header, 0, 7, false);
            buffer.setPosition(0);
            int syncWord = buffer.readUnsignedShort();
            // AC-4 sync words, the second one carries a CRC
            if (syncWord == 44096 || syncWord == 44097) {
                syncCount++;
                // Four consecutive frames whose sizes lead from one header to the next are taken
                // as proof of the format.
                if (syncCount >= 4) {
                    return true;
                }
                byte[] frameHeader = buffer.data;
                int frameSize;
                if (frameHeader.length < 7) {
                    frameSize = -1;
                } else {
                    int headerSize = 7;
                    // Payload size is the 16-bit field in bytes 2-3 with a 4-byte header; the
                    // escape value 65535 means a 24-bit size in bytes 4-6 and a 7-byte header.
                    // Example: bytes 0x01 0x00 give 256 + 4 = 260, or 262 with the CRC sync word.
                    int payloadSize = (frameHeader[2] & 0xff) << 8 | frameHeader[3] & 0xff;
                    if (payloadSize == 65535) {
                        payloadSize = (frameHeader[4] & 0xff) << 16 | (frameHeader[5] & 0xff) << 8 | frameHeader[6] & 0xff;
                    } else {
                        headerSize = 4;
                    }
                    if (syncWord == 44097) {
                        headerSize += 2;
                    }
                    frameSize = payloadSize + headerSize;
                }
                if (frameSize == -1) {
                    return false;
                }
                // The 7 header bytes are already peeked, so only the rest of the frame is skipped
                // to reach the next expected header.
                source.advancePeekPosition(frameSize - 7, false);
            } else {
                // No sync word here, so scanning restarts one byte further on and needs four fresh
                // frames; after 8192 bytes past startPosition with no match, the input is
                // rejected.
                source.peekPosition = 0;
                headerPosition++;
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                source.advancePeekPosition(headerPosition, false);
                syncCount = 0;
            }
        }
    }

    @Override
    public final int read(InputSource input, SeekPositionHolder seekPosition) {
        ParsableByteArray buffer = this.scratch;
        // -1 marks end of input and is passed on; otherwise 0 tells the caller to call read again.
        int bytesRead = input.read(buffer.data, 0, 16384);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        // The limit keeps the reader inside the bytes actually read, because the buffer is reused
        // on every call.
        buffer.setLimit(bytesRead);
        if (!this.timestampsReset) {
            this.reader.timeUs = 0L;
            this.timestampsReset = true;
        }
        this.reader.consume(buffer);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing the flag makes the next read zero timeUs again, after reader.seek has run.
        this.timestampsReset = false;
        this.reader.seek();
    }

    @Override
    public final void release() {
    }
}
