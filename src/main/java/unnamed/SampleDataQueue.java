/*
 * Stores sample bytes in a chain of fixed-size allocation nodes, each covering an absolute byte
 * range from startPosition up to endPosition, and reads samples back out of that chain.
 * preAllocate extends the chain at the write end, and the static read helpers walk it from a given
 * node to copy a byte range. discardDownstreamTo releases nodes at the front once their bytes are
 * no longer needed. The three node fields share the chain: firstNode is the oldest retained node,
 * readNode is kept from pointing before it, and writeNode is where new data lands.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleDataQueue {
    public final int allocationLength;
    public final Allocator allocator;
    public AllocationNode firstNode;
    public AllocationNode readNode;
    public final ParsableByteArray scratch;
    public AllocationNode writeNode;
    /**
     * Absolute count of bytes written so far; preAllocate compares it against writeNode's end to
     * find the room left in that node.
     */
    public long totalBytesWritten;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        int individualAllocationLength = allocator.getIndividualAllocationLength();
        this.allocationLength = individualAllocationLength;
        this.scratch = new ParsableByteArray(32);
        // The chain starts with a single node covering bytes 0 up to one allocation length, shared
        // by all three pointers.
        AllocationNode allocationNode = new AllocationNode(0L, individualAllocationLength);
        this.firstNode = allocationNode;
        this.readNode = allocationNode;
        this.writeNode = allocationNode;
    }

    /**
     * Skips nodes ending at or before position, then copies in chunks capped at each node's end,
     * stepping to the next node when one is used up. With an allocation length of 100, position
     * 150 and remaining 80, it skips the first node, copies 50 bytes from offset 50 of the second
     * and 30 from the start of the third, and returns the third. The returned node lets the next
     * read start there; the range must lie within nodes already in the chain.
     */
    public static AllocationNode readIntoBuffer(AllocationNode node, long position, ByteBuffer sampleBuffer, int remaining) {
        AllocationNode node2 = node;
        while (position >= node2.endPosition) {
            node2 = node2.next;
        }
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (node2.endPosition - position));
            Allocation2 allocation = node2.allocation;
            sampleBuffer.put(allocation.data, (int) (position - node2.startPosition) + allocation.offset, min);
            remaining -= min;
            long nextPosition = position + min;
            if (nextPosition == node2.endPosition) {
                node2 = node2.next;
                position = nextPosition;
            } else {
                position = nextPosition;
            }
        }
        return node2;
    }

    /**
     * Same walk as readIntoBuffer, but copies into a byte array, writing at index length minus
     * remaining so the chunks land back to back.
     */
    public static AllocationNode readIntoArray(AllocationNode allocationNode, long position, byte[] target, int length) {
        AllocationNode invalidateAt = allocationNode;
        while (position >= invalidateAt.endPosition) {
            invalidateAt = invalidateAt.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (invalidateAt.endPosition - position));
            Allocation2 allocation = invalidateAt.allocation;
            System.arraycopy(allocation.data, (int) (position - invalidateAt.startPosition) + allocation.offset, target, length - remaining, min);
            remaining -= min;
            long nextPosition = position + min;
            if (nextPosition == invalidateAt.endPosition) {
                invalidateAt = invalidateAt.next;
                position = nextPosition;
            } else {
                position = nextPosition;
            }
        }
        return invalidateAt;
    }

    public static AllocationNode readSample(AllocationNode allocationNode, DecoderInputBuffer2 decoderInputBuffer, SampleExtrasHolder sampleExtrasHolder, ParsableByteArray parsableByteArray) {
        int subsampleCount;
        // Encrypted sample: read the signal byte, the IV and the subsample layout.
        if (decoderInputBuffer.getFlag(1073741824)) {
            long offset = sampleExtrasHolder.offset;
            parsableByteArray.reset(1);
            AllocationNode readIntoArray = readIntoArray(allocationNode, offset, parsableByteArray.data, 1);
            long position = offset + 1;
            byte[] signal = parsableByteArray.data;
            int i = 0;
            // The high bit of the signal byte flags a subsample layout, and the low seven bits
            // give the IV size; a signal of 0x88, for example, means subsamples with an 8-byte IV.
            boolean subsampleEncryption = (signal[0] & 128) != 0;
            int ivSize = signal[0] & Byte.MAX_VALUE;
            CryptoInfo cryptoInfo = decoderInputBuffer.cryptoInfo;
            byte[] iv = cryptoInfo.iv;
            // A reused IV array is zeroed so a shorter IV leaves no bytes from the previous
            // sample; a new array holds 16 bytes.
            if (iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte) 0);
            }
            AllocationNode readIntoArray2 = readIntoArray(readIntoArray, position, cryptoInfo.iv, ivSize);
            long dataPosition = position + ivSize;
            if (subsampleEncryption) {
                parsableByteArray.reset(2);
                readIntoArray2 = readIntoArray(readIntoArray2, dataPosition, parsableByteArray.data, 2);
                dataPosition += 2;
                subsampleCount = parsableByteArray.readUnsignedShort();
            } else {
                subsampleCount = 1;
            }
            int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
            // Existing size arrays are reused when long enough, so they may be longer than
            // subsampleCount; numSubSamples marks how many entries are valid.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each subsample entry takes six bytes: a two-byte clear size followed by a
                // four-byte encrypted size.
                int subsampleDataLength = subsampleCount * 6;
                parsableByteArray.reset(subsampleDataLength);
                readIntoArray2 = readIntoArray(readIntoArray2, dataPosition, parsableByteArray.data, subsampleDataLength);
                dataPosition += subsampleDataLength;
                parsableByteArray.setPosition(0);
                while (i < subsampleCount) {
                    clearDataSizes[i] = parsableByteArray.readUnsignedShort();
                    encryptedDataSizes[i] = parsableByteArray.readUnsignedIntToInt();
                    i++;
                }
            } else {
                clearDataSizes[0] = 0;
                // Without subsamples, everything after the header is encrypted: with size 1000,
                // offset 0 and an 8-byte IV, the header is 9 bytes and 991 bytes are marked
                // encrypted.
                encryptedDataSizes[0] = sampleExtrasHolder.size - ((int) (dataPosition - sampleExtrasHolder.offset));
            }
            CryptoData2 cryptoData2 = (CryptoData2) sampleExtrasHolder.cryptoData;
            String tag = DefaultTag.value;
            byte[] key = cryptoData2.encryptionKey;
            byte[] ivBytes = cryptoInfo.iv;
            int mode = cryptoData2.cryptoMode;
            int encryptedBlocks = cryptoData2.encryptedBlocks;
            int clearBlocks = cryptoData2.clearBlocks;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = ivBytes;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            // The same values are mirrored onto the framework MediaCodec.CryptoInfo, and the
            // pattern is set through the holder, so both views describe this sample.
            MediaCodec.CryptoInfo cryptoInfo2 = cryptoInfo.frameworkCryptoInfo;
            cryptoInfo2.numSubSamples = subsampleCount;
            cryptoInfo2.numBytesOfClearData = clearDataSizes;
            cryptoInfo2.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo2.key = key;
            cryptoInfo2.iv = ivBytes;
            cryptoInfo2.mode = mode;
            CryptoInfoHolder cryptoInfoHolder = (CryptoInfoHolder) cryptoInfo.patternHolder;
            MediaCodec.CryptoInfo.Pattern pattern = cryptoInfoHolder.pattern;
            pattern.set(encryptedBlocks, clearBlocks);
            cryptoInfoHolder.frameworkCryptoInfo.setPattern(pattern);
            long sampleOffset = sampleExtrasHolder.offset;
            // Moves offset forward and shrinks size by the header bytes consumed, so later steps
            // see only the payload; with two subsamples and an 8-byte IV, the header is 1 + 8 + 2
            // + 12 = 23 bytes.
            int bytesRead = (int) (dataPosition - sampleOffset);
            sampleExtrasHolder.offset = sampleOffset + bytesRead;
            sampleExtrasHolder.size -= bytesRead;
            allocationNode = readIntoArray2;
        }
        // Sample with supplemental data: the first four bytes give the main sample size.
        if (decoderInputBuffer.getFlag(268435456)) {
            parsableByteArray.reset(4);
            AllocationNode readIntoArray3 = readIntoArray(allocationNode, sampleExtrasHolder.offset, parsableByteArray.data, 4);
            int sampleSize = parsableByteArray.readUnsignedIntToInt();
            sampleExtrasHolder.offset += 4;
            sampleExtrasHolder.size -= 4;
            decoderInputBuffer.ensureSpaceForWrite(sampleSize);
            AllocationNode readIntoBuffer = readIntoBuffer(readIntoArray3, sampleExtrasHolder.offset, decoderInputBuffer.data, sampleSize);
            sampleExtrasHolder.offset += sampleSize;
            // The bytes left after the main sample are the supplemental data; supplementalData is
            // reused and cleared when its capacity suffices.
            int supplementalSize = sampleExtrasHolder.size - sampleSize;
            sampleExtrasHolder.size = supplementalSize;
            Buffer buffer = decoderInputBuffer.supplementalData;
            if (buffer == null || buffer.capacity() < supplementalSize) {
                decoderInputBuffer.supplementalData = ByteBuffer.allocate(supplementalSize);
            } else {
                ((Buffer) decoderInputBuffer.supplementalData).clear();
            }
            return readIntoBuffer(readIntoBuffer, sampleExtrasHolder.offset, decoderInputBuffer.supplementalData, sampleExtrasHolder.size);
        }
        // Reached when there is no supplemental data, possibly after the encryption header was
        // stripped above.
        decoderInputBuffer.ensureSpaceForWrite(sampleExtrasHolder.size);
        return readIntoBuffer(allocationNode, sampleExtrasHolder.offset, decoderInputBuffer.data, sampleExtrasHolder.size);
    }

    public final void discardDownstreamTo(long absolutePosition) {
        // A position of -1 returns at once without releasing anything.
        if (absolutePosition == -1L) {
            return;
        }
        AllocationNode allocationNode;
        while (true) {
            allocationNode = this.firstNode;
            // Releases every node ending at or before absolutePosition: with nodes covering 0 to
            // 100 and 100 to 200 and a position of 150, only the first is released. Clearing a
            // released node's allocation and next removes its links into the chain.
            if (absolutePosition < allocationNode.endPosition) {
                break;
            }
            this.allocator.release(allocationNode.allocation);
            AllocationNode allocationNode2 = this.firstNode;
            allocationNode2.allocation = null;
            AllocationNode allocationNode3 = allocationNode2.next;
            allocationNode2.next = null;
            this.firstNode = allocationNode3;
        }
        // If reading was still inside a released node, readNode jumps to the new first node so it
        // never refers to a released allocation.
        if (this.readNode.startPosition < allocationNode.startPosition) {
            this.readNode = allocationNode;
        }
    }

    public final int preAllocate(int remainingAllocationLength) {
        AllocationNode allocationNode = this.writeNode;
        // Only a write node without an allocation gets one, together with an empty successor
        // starting at its end, so a node past the current one always exists.
        if (allocationNode.allocation == null) {
            Allocation2 allocation = this.allocator.allocate();
            AllocationNode allocationNode2 = new AllocationNode(this.writeNode.endPosition, this.allocationLength);
            allocationNode.allocation = allocation;
            allocationNode.next = allocationNode2;
        }
        // Returns the room left in the write node, capped by the request: with writeNode ending at
        // 300, 250 bytes written and a request of 80, it returns 50.
        return Math.min(remainingAllocationLength, (int) (this.writeNode.endPosition - this.totalBytesWritten));
    }
}
