/*
 * Scans a packed metadata array of `source.backing`, eight one-byte lanes per Long word. It
 * suspends to emit each element whose lane marks it occupied. Before each emit it writes that
 * element's index into `cursorInput`.
 */
package unnamed

class AsciiRunScanner(
    private val source: HashSetView,
    private val cursorInput: IterationCursor
) {
    suspend fun collectAll(scope: IteratorCollector<Any?>) {
        val slots = source.backing.metadata
        val lastSlot = slots.size - 2
        // With fewer than two metadata words there is nothing to scan, and nothing is emitted.
        if (lastSlot < 0) return
        for (slotIndex in 0..lastSlot) {
            var remaining = slots[slotIndex]
            // Each metadata byte below 0x80 marks an occupied slot; the last word holds only 7 slots.
            val laneCount = if (slotIndex < lastSlot) 8 else 7
            for (laneIndex in 0 until laneCount) {
                if ((remaining and 0xFFL) < 128) {
                    // For example, word 2, lane 3 gives index 19, since the shift by 3 multiplies
                    // the word index by 8.
                    cursorInput.index = (slotIndex shl 3) + laneIndex
                    scope.emit(source.backing.elements[cursorInput.index])
                }
                remaining = remaining shr 8
            }
        }
    }
}
