package unnamed;

import androidx.media3.exoplayer.upstream.Allocation;

/** Obtains and releases allocations. */
public interface Allocator {
  /** Returns the length of each individual {@link Allocation}. */
  int getIndividualAllocationLength();

  /**
   * Obtains an {@link Allocation}.
   *
   * @return The obtained {@link Allocation}.
   */
  Allocation allocate();

  /**
   * Releases the allocations in a linked list.
   *
   * @param released Allocations to release.
   */
  void releaseLinked(AllocationNode released);

  /**
   * Releases an allocation back to the allocator.
   *
   * @param allocation The allocation being released.
   */
  void release(Allocation allocation);

  /** Trims any excess allocations. */
  void trim();

  /** Represents a linked list of {@link Allocation}s. */
  interface AllocationNode {

    /** Returns the next list node. */
    AllocationNode next();

    /** Returns the node's underlying allocation. */
    Allocation getAllocation();
  }
}
