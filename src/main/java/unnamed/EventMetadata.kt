/*
 * Immutable record of a session id, a timestamp and a custom key map, with structural equality,
 * hashing and a readable string.
 */
package unnamed

class EventMetadata(
    @JvmField val sessionId: String,
    @JvmField val timestamp: Long,
    @JvmField val additionalCustomKeys: Map<String, Any>
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EventMetadata) return false
        return sessionId == other.sessionId && timestamp == other.timestamp && additionalCustomKeys == other.additionalCustomKeys
    }

    /**
     * Combines the three hashes with the usual 31 multiplier, so instances that equals treats as
     * equal hash alike.
     */
    override fun hashCode(): Int {
        var current = sessionId.hashCode()
        current = (current * 31) + timestamp.hashCode()
        return (current * 31) + additionalCustomKeys.hashCode()
    }

    override fun toString(): String {
        return "EventMetadata(sessionId=$sessionId, timestamp=$timestamp, additionalCustomKeys=$additionalCustomKeys)"
    }
}
