/*
 * Marks a starting group in a SourceBuffer, tied to the buffer version seen at creation, and
 * iterates the entries after it, failing if the buffer has since changed.
 */
package unnamed

class BufferRange(
    @JvmField val source: SourceBuffer,
    @JvmField val start: Int,
    @JvmField val version: Int
) : Iterable<Any?>, Marker2, Marker3 {
    override fun equals(other: Any?): Boolean {
        return if (other is BufferRange)
            (other.start == start && other.version == version && other.source == source)
        else false
    }

    override fun hashCode(): Int {
        return source.hashCode() * 31 + start
    }

    override fun iterator(): Iterator<Any?> {
        val bufferVersion = source.version
        val snapshotVersion = this.version
        val start = this.start
        if (bufferVersion != snapshotVersion) BufferChecks.concurrentModification()
        source.checkIndex(start)
        // Iteration starts one past start and ends at start plus the value in slot 3 of that
        // group's five-int record in groups.
        return BufferIterator(source, start + 1, source.groups[start * 5 + 3] + start)
    }
}
