/*
 * Emits the contents of a slot-based map or set into a collector, choosing by kind. Kind 0 emits
 * key-value entries, 1 emits keys, 2 emits set elements, and any other value emits map values.
 * Each branch walks its metadata array through fullSlots and reads keys, values or elements at the
 * occupied indices.
 */
package unnamed

class SuspendingGroupCollector(private val instance: Any?, private val kind: Int)
    : suspend (AccessorBlockContinuation) -> Unit {
    override suspend fun invoke(collector: AccessorBlockContinuation) {
        when (kind) {
            0 -> {
                val holder = instance as MapHolder
                for (slot in fullSlots(holder.map.metadata)) {
                    val group = holder.map
                    collector.emit(MapEntry(1, group.keys[slot], group.values[slot]))
                }
            }
            1 -> {
                val group = (instance as MapHolder).map
                for (slot in fullSlots(group.metadata)) {
                    collector.emit(group.keys[slot])
                }
            }
            2 -> {
                val group = (instance as SetHolder).set
                for (slot in fullSlots(group.metadata)) {
                    collector.emit(group.elements[slot])
                }
            }
            else -> {
                val group = (instance as MapHolder2).map as SlotMap
                for (slot in fullSlots(group.metadata)) {
                    collector.emit(group.values[slot])
                }
            }
        }
    }

    // Indices of occupied slots: a metadata byte below 0x80 marks a full slot; the last group has 7 usable bytes.
    private fun fullSlots(s: LongArray): List<Int> = buildList {
        // The final long is never scanned, so a metadata array of size 3 reads blocks 0 and 1, and
        // one shorter than 2 yields no slots.
        val last = s.size - 2
        for (block in 0..last) {
            var naws = s[block]
            val blockSlots = if (block == last) 7 else 8
            repeat(blockSlots) {
                if (naws and 0xFFL < 128) {
                    // A slot index is the block times 8 plus the byte position, so byte 2 of block
                    // 1 gives slot 10.
                    add((block shl 3) + it)
                }
                // Shifting moves the next slot's byte into the low 8 bits.
                naws = naws shr 8
            }
        }
    }
}
