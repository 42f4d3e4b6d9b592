/*
 * Supplies default behaviour for playback queries: each method ignores its arguments and returns
 * zero, or a PackedValue wrapping zero.
 */
package unnamed

interface PlaybackDefaults {
    suspend fun awaitSeek(generation: Long, position: Long): PackedValue = PackedValue(0L)

    fun sampleValue(timestamp: Int, delta: Long, generation: Long): Long {
        return 0
    }

    fun sampleOffset(timestamp: Int, previous: Long): Long {
        return 0L
    }

    suspend fun awaitPosition(version: Long): PackedValue {
        return PackedValue(0L)
    }
}
