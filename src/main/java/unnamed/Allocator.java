package unnamed;

/** Obtains and releases allocations. */
public interface Allocator {
  /** Returns the length of each individual {@link Allocation2}. */
  int getIndividualAllocationLength();

  /**
   * Obtains an {@link Allocation2}.
   *
   * @return The obtained {@link Allocation2}.
   */
  Allocation2 allocate();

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
  void release(Allocation2 allocation);

  /** Trims any excess allocations. */
  void trim();

  /** Represents a linked list of {@link Allocation2}s. */
  interface AllocationNode {

    /** Returns the next list node. */
    LinkedAllocationNode next();

    /** Returns the node's underlying allocation. */
    Allocation2 getAllocation();
  }
}
