package unnamed;

public interface BufferAllocator {

    interface Allocation {
    }

    /**
     * Release methods hand chunks obtained from allocate() back to this allocator.
     */
    void releaseChunk(ByteChunk chunk);

    void releaseChain(ChunkChain chain);

    ByteChunk allocate();

    int getIndividualAllocationLength();

    void trim();
}
