/*
 * Holds one effect's parameters and gives them value equality, comparing the weights array by
 * content and the offsets through PackedOffset.
 */
package unnamed

class EffectParams(
    val id: Long, val timestamp: Long, val offsetX: Long, val offsetY: Long,
    val duration: Long, val weights: FloatArray?, val filter: EffectFilter
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EffectParams

        // Weights are compared element by element, so two separate arrays with equal values match,
        // and two null arrays match as well.
        return id == other.id && timestamp == other.timestamp &&
                duration == other.duration && PackedOffset.areEqual(offsetX, other.offsetX) &&
                PackedOffset.areEqual(offsetY, other.offsetY) && weights.contentEquals(other.weights) &&
                filter == other.filter
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        // A null weights array adds 0 here, which keeps the hash consistent with the null case in
        // equals.
        result = 31 * result + (weights?.contentHashCode() ?: 0)
        result = 31 * result + filter.hashCode()
        return result
    }
}
