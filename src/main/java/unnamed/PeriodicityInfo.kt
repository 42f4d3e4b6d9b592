/*
 * Value holder for a repeat interval and a flex interval in milliseconds. Equality, hashing and
 * the text form all use only those two fields.
 */
package unnamed

class PeriodicityInfo(
    val repeatIntervalMillis: Long,
    val flexIntervalMillis: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means an instance of a subclass never
        // equals a PeriodicityInfo.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as PeriodicityInfo

        return repeatIntervalMillis == that.repeatIntervalMillis &&
                flexIntervalMillis == that.flexIntervalMillis
    }

    override fun hashCode(): Int {
        var result = repeatIntervalMillis.hashCode()
        // Combines the two Long hashes with the usual 31 multiplier, so equal pairs always hash
        // equally.
        result = 31 * result + flexIntervalMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "PeriodicityInfo{" +
                "repeatIntervalMillis=" + repeatIntervalMillis +
                ", flexIntervalMillis=" + flexIntervalMillis +
                '}'
    }
}
