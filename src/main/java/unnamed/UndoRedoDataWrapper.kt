/*
 * Pairs applied tool data with the current tool and an undo flag.
 */
package unnamed

data class UndoRedoDataWrapper(
    val appliedToolsData: ToolBatch,
    val currentTool: ToolEntry2,
    val isUndoAction: Boolean
)
