/*
 * Stores sample bytes in a singly linked chain of allocations, each covering a range of absolute
 * stream positions, and copies ranges back out. readHead is the oldest allocation still held,
 * readPosition the current read allocation, and writeHead receives new bytes. preAppend gives the
 * write allocation a chunk and a successor, and discardTo returns chunks behind a position to the
 * allocator. The static readers walk forward from an allocation and return where they stopped, so
 * the next read can resume there.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleQueue {
    public final BufferAllocator allocator;
    public final int allocationLength;
    public Allocation readHead;
    public Allocation readPosition;
    public final ParsableByteArray scratch;
    public long totalBytesWritten;
    public Allocation writeHead;

    public SampleQueue(BufferAllocator bufferAllocator) {
        this.allocator = bufferAllocator;
        int individualAllocationLength = bufferAllocator.getIndividualAllocationLength();
        this.allocationLength = individualAllocationLength;
        this.scratch = new ParsableByteArray(32);
        // The first allocation starts at position 0 and all three cursors share it; its chunk
        // stays null until preAppend allocates one.
        Allocation allocation = new Allocation(0L, individualAllocationLength);
        this.readHead = allocation;
        this.readPosition = allocation;
        this.writeHead = allocation;
    }

    /**
     * The given allocation must start at or before position, since the first loop only walks
     * forward. Returns the allocation where the copy stopped, which is the successor when the copy
     * ends exactly on a boundary.
     */
    public static Allocation readToBuffer(Allocation allocation, long position, ByteBuffer target, int length) {
        while (true) {
            long end = allocation.endPosition;
            if (position < end) {
                break;
            }
            allocation = allocation.next;
        }
        while (length > 0) {
            // Copies up to the end of the current allocation per pass. E.g. with allocations
            // [100,200) and [200,300), position 150 and length 80, it copies 50 bytes from chunk
            // offset 50, then the last 30 from the next allocation.
            int min = Math.min(length, (int) (allocation.endPosition - position));
            ByteChunk byteChunk = allocation.chunk;
            int chunkOffset = (int) (position - allocation.startPosition);
            byte[] data = byteChunk.data;
            int offset = byteChunk.offset;
            target.put(data, offset + chunkOffset, min);
            length -= min;
            position += min;
            long end = allocation.endPosition;
            if (position == end) {
                allocation = allocation.next;
            }
        }
        return allocation;
    }

    /**
     * Same walk as readToBuffer, but copies into a byte array, filling target from index 0 up to
     * length.
     */
    public static Allocation readToArray(Allocation allocation, long position, byte[] target, int length) {
        while (true) {
            long end = allocation.endPosition;
            if (position < end) {
                break;
            }
            allocation = allocation.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (allocation.endPosition - position));
            ByteChunk byteChunk = allocation.chunk;
            int chunkOffset = (int) (position - allocation.startPosition);
            byte[] data = byteChunk.data;
            int offset = byteChunk.offset;
            System.arraycopy(data, offset + chunkOffset, target, length - remaining, min);
            remaining -= min;
            position += min;
            long end = allocation.endPosition;
            if (position == end) {
                allocation = allocation.next;
            }
        }
        return allocation;
    }

    /**
     * A position of -1 is ignored. Otherwise every allocation ending at or before position is
     * released and unlinked, leaving readHead on the allocation that contains position.
     */
    public final void discardTo(long position) {
        if (position == -1) {
            return;
        }
        Allocation allocation;
        while (true) {
            allocation = this.readHead;
            if (position < allocation.endPosition) {
                break;
            }
            this.allocator.release(allocation.chunk);
            Allocation head = this.readHead;
            head.chunk = null;
            Allocation next = head.next;
            head.next = null;
            this.readHead = next;
        }
        // If reading was behind the new head, it jumps to the head so it never reads a released
        // chunk.
        if (this.readPosition.startPosition < allocation.startPosition) {
            this.readPosition = allocation;
        }
    }

    /**
     * Returns how many of length bytes fit in the current write allocation. E.g. with writeHead
     * covering [100,200), 170 bytes written and length 64, it returns min(64, 30) = 30.
     */
    public final int preAppend(int length) {
        Allocation allocation = this.writeHead;
        // The chunk and the successor are created together, so a write allocation that has a chunk
        // also has a next allocation starting where it ends.
        if (allocation.chunk == null) {
            ByteChunk chunk = this.allocator.allocate();
            Allocation next = new Allocation(this.writeHead.endPosition, this.allocationLength);
            allocation.chunk = chunk;
            allocation.next = next;
        }
        return Math.min(length, (int) (this.writeHead.endPosition - this.totalBytesWritten));
    }

    /**
     * Fills the decoder buffer for one sample that starts at sampleExtrasHolder.offset and spans
     * size bytes. It first consumes any header data the buffer flags announce, moving offset and
     * size past it.
     */
    public static Allocation readEncryptionData(Allocation allocation, DecoderInputBuffer decoderInputBuffer, SampleExtrasHolder sampleExtrasHolder, ParsableByteArray parsableByteArray) {
        // When this flag is set, the sample begins with a signal byte, an IV and optionally a
        // subsample table, all parsed into cryptoInfo.
        if (decoderInputBuffer.getFlag(1073741824)) {
            long offset = sampleExtrasHolder.offset;
            parsableByteArray.reset(1);
            Allocation afterSignal = readToArray(allocation, offset, parsableByteArray.data, 1);
            long position = offset + 1;
            byte signalByte = parsableByteArray.data[0];
            // The high bit of the signal byte selects subsample mode and the low seven bits give
            // the IV size; e.g. 0x88 means subsamples with an 8-byte IV.
            boolean subsampleEncryption = (signalByte & 128) != 0;
            int ivSize = signalByte & Byte.MAX_VALUE;
            CryptoInfo cryptoInfo = decoderInputBuffer.cryptoInfo;
            byte[] existingIv = cryptoInfo.iv;
            if (existingIv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(existingIv, (byte) 0);
            }
            Allocation afterIv = readToArray(afterSignal, position, cryptoInfo.iv, ivSize);
            long dataPosition = position + ivSize;
            int subsampleCount = 1;
            if (subsampleEncryption) {
                parsableByteArray.reset(2);
                Allocation afterCount = readToArray(afterIv, dataPosition, parsableByteArray.data, 2);
                dataPosition += 2;
                // In subsample mode, a 2-byte unsigned count follows the IV; otherwise there is
                // exactly one subsample.
                subsampleCount = parsableByteArray.readUnsignedShort();
                allocation = afterCount;
            } else {
                allocation = afterIv;
            }
            int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
            // Existing size arrays are reused when long enough, so they may be longer than
            // subsampleCount; numSubSamples tells how many entries are valid.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each table entry is 6 bytes: a 2-byte clear size followed by a 4-byte encrypted
                // size.
                int subsampleDataLength = subsampleCount * 6;
                parsableByteArray.reset(subsampleDataLength);
                allocation = readToArray(allocation, dataPosition, parsableByteArray.data, subsampleDataLength);
                dataPosition += subsampleDataLength;
                parsableByteArray.setPosition(0);
                for (int index = 0; index < subsampleCount; index++) {
                    clearDataSizes[index] = parsableByteArray.readUnsignedShort();
                    encryptedDataSizes[index] = parsableByteArray.readUnsignedIntToInt();
                }
            } else {
                clearDataSizes[0] = 0;
                // The single subsample is all encrypted and covers what is left after the header;
                // e.g. size 1000 with an 8-byte IV leaves 1000 - 9 = 991 bytes.
                encryptedDataSizes[0] = sampleExtrasHolder.size - ((int) (dataPosition - sampleExtrasHolder.offset));
            }
            CryptoData cryptoData = (CryptoData) sampleExtrasHolder.cryptoData;
            byte[] iv = cryptoInfo.iv;
            byte[] key = cryptoData.encryptionKey;
            int sdkInt = Util2.SDK_INT;
            int mode = cryptoData.cryptoMode;
            int encryptedBlocks = cryptoData.encryptedBlocks;
            int clearBlocks = cryptoData.clearBlocks;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkCryptoInfo.numSubSamples = subsampleCount;
            frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
            frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            frameworkCryptoInfo.key = key;
            frameworkCryptoInfo.iv = iv;
            frameworkCryptoInfo.mode = mode;
            // The block pattern is applied to the framework object only on API 24 and later, where
            // MediaCodec.CryptoInfo.setPattern exists.
            if (Util2.SDK_INT >= 24) {
                CryptoInfoHolder cryptoInfoHolder = (CryptoInfoHolder) cryptoInfo.patternHolder;
                cryptoInfoHolder.getClass();
                MediaCodec.CryptoInfo.Pattern pattern = cryptoInfoHolder.pattern;
                pattern.set(encryptedBlocks, clearBlocks);
                cryptoInfoHolder.cryptoInfo.setPattern(pattern);
            }
            long extrasOffset = sampleExtrasHolder.offset;
            // Offset and size move past everything read since the signal byte, so later steps see
            // only what follows the header.
            int bytesRead = (int) (dataPosition - extrasOffset);
            sampleExtrasHolder.offset = extrasOffset + bytesRead;
            sampleExtrasHolder.size -= bytesRead;
        }
        // When this flag is set, the rest holds a 4-byte sample length, that many sample bytes for
        // data, and supplemental bytes after them.
        if (decoderInputBuffer.getFlag(268435456)) {
            parsableByteArray.reset(4);
            Allocation afterSize = readToArray(allocation, sampleExtrasHolder.offset, parsableByteArray.data, 4);
            int sampleSize = parsableByteArray.readUnsignedIntToInt();
            sampleExtrasHolder.offset += 4;
            sampleExtrasHolder.size -= 4;
            decoderInputBuffer.ensureSpaceForWrite(sampleSize);
            Allocation afterSample = readToBuffer(afterSize, sampleExtrasHolder.offset, decoderInputBuffer.data, sampleSize);
            sampleExtrasHolder.offset += sampleSize;
            // E.g. with size 120 here, the 4-byte length leaves 116, and a sample length of 100
            // leaves 16 bytes of supplemental data.
            int supplementalSize = sampleExtrasHolder.size - sampleSize;
            sampleExtrasHolder.size = supplementalSize;
            ByteBuffer supplementalData = decoderInputBuffer.supplementalData;
            if (supplementalData == null || supplementalData.capacity() < supplementalSize) {
                decoderInputBuffer.supplementalData = ByteBuffer.allocate(supplementalSize);
            } else {
                ((Buffer) decoderInputBuffer.supplementalData).clear();
            }
            return readToBuffer(afterSample, sampleExtrasHolder.offset, decoderInputBuffer.supplementalData, sampleExtrasHolder.size);
        }
        decoderInputBuffer.ensureSpaceForWrite(sampleExtrasHolder.size);
        return readToBuffer(allocation, sampleExtrasHolder.offset, decoderInputBuffer.data, sampleExtrasHolder.size);
    }
}
