package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * A tool that is identified by its category and tool type alone.
 */
data class SimpleTool(
    val categoryId: ToolCategory,
    val toolId: EditorToolTypes
) : ToolEntry3(categoryId, toolId)
