/*
 * Snapshot of one undo or redo step: the applied tool data, the tool in use, and whether the step
 * is an undo. Equality and hashCode use all three fields.
 */
package unnamed

internal class UndoRedoState(
    val appliedToolsData: ToolBatch,
    val currentTool: BeautifyTool,
    val isUndoAction: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UndoRedoState) return false

        if (appliedToolsData != other.appliedToolsData) return false
        if (currentTool != other.currentTool) return false
        return isUndoAction == other.isUndoAction
    }

    override fun hashCode(): Int {
        var result = appliedToolsData.hashCode()
        result = 31 * result + currentTool.hashCode()
        result = 31 * result + isUndoAction.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is UndoRedoDataWrapper, not the class name.
        return "UndoRedoDataWrapper(appliedToolsData=$appliedToolsData, currentTool=$currentTool, isUndoAction=$isUndoAction)"
    }
}
