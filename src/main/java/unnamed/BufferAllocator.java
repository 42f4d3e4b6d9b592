/*
 * Declares how media3 allocation chunks are handed out and returned, singly or as a linked chain,
 * plus trimming.
 */
package unnamed;

public interface BufferAllocator {

    interface Allocation {
    }

    void releaseChunk(androidx.media3.exoplayer.upstream.Allocation chunk);

    void releaseChain(androidx.media3.exoplayer.upstream.Allocator.AllocationNode chain);

    androidx.media3.exoplayer.upstream.Allocation allocate();

    int getIndividualAllocationLength();

    void trim();
}
