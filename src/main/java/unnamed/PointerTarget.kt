/*
 * Interface adding nothing to SegmentIterator, so implementers are simply segment iterators.
 */
package unnamed

interface PointerTarget : SegmentIterator
