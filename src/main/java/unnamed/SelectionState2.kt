/*
 * Holds a committed and a pending string; either may be null.
 */
package unnamed

data class SelectionState2(
    val committed: String?,
    val pending: String?
) {
    override fun toString(): String {
        return "SelectionState(committed=" + this.committed + ", pending=" + this.pending + ")"
    }
}
