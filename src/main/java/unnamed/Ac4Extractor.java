/*
 * Finds and reads a raw stream of sync-framed audio for an extractor pipeline. sniff peeks past
 * any leading tag blocks, then scans at most 8192 start offsets for four consecutive frames whose
 * sync word matches. setOutput registers the reader's tracks, ends track registration and
 * publishes an unseekable map. read fills the field scratch with up to 16384 bytes and hands them
 * to the reader. On the first read after construction or after seek, it first resets the reader's
 * timestamp to zero.
 */
package unnamed;

 public final class Ac4Extractor implements Extractor {

  public final Ac4Reader reader;
  public final ParsableByteArray scratch;

  public boolean started;

  public Ac4Extractor() {
    reader = new Ac4Reader(null, 0, "audio/ac4", 1);
    scratch = new ParsableByteArray(16384);
  }

  @Override
  public boolean sniff(ExtractorInput input) {
    // A local 10-byte buffer holds one tag header; it shadows the field, so the 16384-byte read
    // buffer is untouched by sniffing.
    ParsableByteArray scratch = new ParsableByteArray(10);
    DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
    int startPosition = 0;
    // Skip any leading ID3 tags
    while (true) {
      peekInput.peekFully(scratch.data, 0, 10, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      scratch.skipBytes(3);
      // The body length is read as a synchsafe value. peekFully already moved past the 10 header
      // bytes, so only length more are skipped, and startPosition grows by 10 + length per tag.
      int length = scratch.readSynchSafeInt();
      startPosition += 10 + length;
      peekInput.advancePeekPosition(length, false);
    }
    // Rewinding to 0 and advancing by startPosition leaves the peek at the first byte after all
    // tags.
    peekInput.peekBufferPosition = 0;
    peekInput.advancePeekPosition(startPosition, false);

    // Require several consecutive sync frames within the search window
    int headerPosition = startPosition;
    int validFramesCount = 0;
    while (true) {
      peekInput.peekFully(scratch.data, 0, 7, false);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      if (syncBytes != 44096 && syncBytes != 44097) {
        // On a mismatch, the peek rewinds and the next try starts one byte past the previous
        // candidate start. Any run of frames already counted is dropped, and sniff gives up once
        // 8192 offsets have been tried.
        peekInput.peekBufferPosition = 0;
        headerPosition++;
        if (headerPosition - startPosition >= 8192) {
          return false;
        }
        peekInput.advancePeekPosition(headerPosition, false);
        validFramesCount = 0;
        continue;
      }

      validFramesCount++;
      if (validFramesCount >= 4) {
        return true;
      }
      byte[] data = scratch.data;
      int frameSize;
      if (data.length < 7) {
        frameSize = -1;
      } else {
        int headerSize = 7;
        // The 16-bit size field gives the payload length with a 4-byte header. When that field is
        // 65535, the payload length comes from the next three bytes and the header is 7 bytes. The
        // second sync value adds 2 header bytes. Example: bytes 2-3 of 0x0100 with the first sync
        // value give 256 + 4 = 260.
        int payloadSize = (data[2] & 0xff) << 8 | data[3] & 0xff;
        if (payloadSize == 65535) {
          payloadSize = (data[4] & 0xff) << 16 | (data[5] & 0xff) << 8 | data[6] & 0xff;
        } else {
          headerSize = 4;
        }
        if (syncBytes == 44097) {
          headerSize += 2;
        }
        frameSize = payloadSize + headerSize;
      }
      if (frameSize != -1) {
        // peekFully already consumed 7 header bytes, so skipping frameSize - 7 lands on the next
        // sync word; a 260-byte frame skips 253.
        peekInput.advancePeekPosition(frameSize - 7, false);
      } else {
        return false;
      }
    }
  }

  @Override
  public void setOutput(ExtractorOutput output) {
    DemographicsSession idGenerator = new DemographicsSession(0, 1, 0, (byte) 0);
    reader.createTracks(output, idGenerator);
    output.endTracks();
    output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
  }

  @Override
  public void seek(long position, long timeUs) {
    // Clearing started makes the next read reset the reader's timestamp to zero.
    started = false;
    reader.seek();
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) {
    int bytesRead = input.read(scratch.data, 0, 16384);
    // End of input is returned as -1; any other count, including a partial buffer, is consumed and
    // reported as 0.
    if (bytesRead == -1) {
      return -1;
    }
    scratch.setPosition(0);
    // The limit keeps the reader to the bytes actually read on this call.
    scratch.setLimit(bytesRead);

    if (!started) {
      reader.timeUs = 0L;
      started = true;
    }
    reader.consume(scratch);
    return 0;
  }

  @Override
  public void release() {}

}
