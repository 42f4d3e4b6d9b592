/*
 * Holds the active tool, a mask-ready flag and an in-progress flag as a value with field-by-field
 * equality and a matching hash and text form.
 */
package unnamed

class InternalState3(
    val activeTool: SimpleTool?,
    val isMaskReady: Boolean,
    val isInProgress: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalState3) return false
        if (activeTool != other.activeTool) return false
        if (isMaskReady != other.isMaskReady) return false
        if (isInProgress != other.isInProgress) return false

        return true
    }

    override fun hashCode(): Int {
        // A null activeTool hashes to 0 through Kotlin's nullable hashCode, and then each flag is
        // folded in with factor 31.
        var result = activeTool.hashCode()
        result = result * 31 + isMaskReady.hashCode()
        result = result * 31 + isInProgress.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalState(" +
            "activeTool=$activeTool, " +
            "isMaskReady=$isMaskReady, " +
            "isInProgress=$isInProgress" +
            ")"
    }
}
