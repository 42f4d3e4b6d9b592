/*
 * Requires implementers to expose a read-only slice of type Slice.
 */
package unnamed

interface ValueProvider {
    val slice: Slice
}
