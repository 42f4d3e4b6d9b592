/*
 * Carries a hash together with a stored count and an actual count.
 */
package unnamed

data class RefCountMismatch(
    internal val hash: String,
    internal val stored: Int,
    internal val actual: Int,
)
