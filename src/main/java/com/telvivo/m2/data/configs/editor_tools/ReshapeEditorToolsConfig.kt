/*
 * Lists the reshape editor's five ValueEditorTool entries in one RESHAPE group, built lazily on
 * first read, and an eager premium set that names the same five types in the same order.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * No entry passes defaultValue, so the ValueEditorTool constructor's own default applies; each
 * entry pairs an icon_X drawable with an icon_X_2 drawable.
 */
val reshapeEditorToolsConfig by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.RESHAPE,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.RESHAPE_RESHAPE, R.drawable.icon_reshape, R.drawable.icon_reshape_2),
                ValueEditorTool(EditorToolTypes.RESHAPE_INCREASE, R.drawable.icon_increase, R.drawable.icon_increase_2),
                ValueEditorTool(EditorToolTypes.RESHAPE_REDUCE, R.drawable.icon_reduce, R.drawable.icon_reduce_2),
                ValueEditorTool(EditorToolTypes.RESHAPE_RESTORE, R.drawable.icon_restore, R.drawable.icon_restore_2),
                ValueEditorTool(EditorToolTypes.RESHAPE_FREEZE, R.drawable.icon_freeze, R.drawable.icon_freeze_2),
            )
        )
    )
}

val reshapeEditorPremiumTools = setOf(
    EditorToolTypes.RESHAPE_RESHAPE,
    EditorToolTypes.RESHAPE_INCREASE,
    EditorToolTypes.RESHAPE_REDUCE,
    EditorToolTypes.RESHAPE_RESTORE,
    EditorToolTypes.RESHAPE_FREEZE,
)
