/*
 * Represents an editor error that wraps a throwable and the tool it belongs to. Its message comes
 * from the throwable, or is empty when that is null, and the tool defaults to
 * EditorToolTypes.defaultTool().
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

class InternalServerError(val throwable: Throwable, private val toolType: EditorToolTypes) :
    EditorTool(throwable.message ?: "") {

    override fun getToolType() = toolType

    constructor(throwable: Throwable) : this(
        throwable = throwable,
        toolType = EditorToolTypes.defaultTool()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalServerError) return false

        // Throwable does not override equals, so this compares the wrapped throwables by identity.
        if (throwable != other.throwable) return false
        if (toolType != other.toolType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = throwable.hashCode()
        // Combines the two hashes as 31 * throwableHash + keyHash, using the tool's key rather
        // than the tool itself.
        result = 31 * result + toolType.key.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalServerError(throwable=$throwable, tool=$toolType)"
    }
}
