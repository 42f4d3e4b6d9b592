/*
 * Lists the retouch editor's seven ValueEditorTool entries in one RETOUCH group, built lazily on
 * first read, and an eager premium set that names the same seven types in the same order.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * No entry passes defaultValue, so the constructor's own default applies. The MATTE entry's icon,
 * icon_matte, is the same drawable the skin config uses as the thumbnail of its SKIN_MATTE entry,
 * so editing that resource affects both editors.
 */
val retouchEditorToolsConfig by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.RETOUCH,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.RETOUCH_EVEN, R.drawable.thumb_even, R.drawable.icon_even),
                ValueEditorTool(EditorToolTypes.RETOUCH_SMOOTH, R.drawable.thumb_smooth, R.drawable.icon_smooth),
                ValueEditorTool(EditorToolTypes.RETOUCH_MATTE, R.drawable.thumb_matte, R.drawable.icon_matte),
                ValueEditorTool(EditorToolTypes.RETOUCH_GLOW, R.drawable.thumb_glow, R.drawable.icon_glow),
                ValueEditorTool(EditorToolTypes.RETOUCH_CONTOUR, R.drawable.thumb_contour, R.drawable.icon_contour),
                ValueEditorTool(EditorToolTypes.RETOUCH_HIGHLIGHTER, R.drawable.thumb_highlighter, R.drawable.icon_highlighter),
                ValueEditorTool(EditorToolTypes.RETOUCH_FRECKLES, R.drawable.thumb_freckles, R.drawable.icon_freckles),
            )
        )
    )
}

val retouchEditorPremiumTools = setOf(
    EditorToolTypes.RETOUCH_EVEN,
    EditorToolTypes.RETOUCH_SMOOTH,
    EditorToolTypes.RETOUCH_MATTE,
    EditorToolTypes.RETOUCH_GLOW,
    EditorToolTypes.RETOUCH_CONTOUR,
    EditorToolTypes.RETOUCH_HIGHLIGHTER,
    EditorToolTypes.RETOUCH_FRECKLES,
)
