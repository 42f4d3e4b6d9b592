/*
 * Lists the skin editor's eight ValueEditorTool entries in one SKIN group, built lazily on first
 * read, and an eager premium set that names all eight types in another order.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * No entry passes defaultValue, so the constructor's default applies; each entry pairs icon_X with
 * icon_X_ic. SKIN_MATTE's thumbnail, icon_matte, is also the icon of the retouch MATTE entry, so
 * that drawable is shared by two editors.
 */
val skinEditorToolsConfigs by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.SKIN,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SKIN_EVEN_TONE, R.drawable.icon_even_tone, R.drawable.icon_even_tone_ic),
                ValueEditorTool(EditorToolTypes.SKIN_EVEN_SKIN, R.drawable.icon_even_skin, R.drawable.icon_even_skin_ic),
                ValueEditorTool(EditorToolTypes.SKIN_ANTI_REDNESS, R.drawable.icon_anti_redness, R.drawable.icon_anti_redness_ic),
                ValueEditorTool(EditorToolTypes.SKIN_SOFT_LIGHT, R.drawable.icon_soft_light, R.drawable.icon_soft_light_ic),
                ValueEditorTool(EditorToolTypes.SKIN_TAN, R.drawable.icon_tan, R.drawable.icon_tan_ic),
                ValueEditorTool(EditorToolTypes.SKIN_UNDERTONE, R.drawable.icon_undertone, R.drawable.icon_undertone_ic),
                ValueEditorTool(EditorToolTypes.SKIN_SATURATION, R.drawable.icon_saturation, R.drawable.icon_saturation_ic),
                ValueEditorTool(EditorToolTypes.SKIN_MATTE, R.drawable.icon_matte, R.drawable.icon_matte_ic),
            )
        )
    )
}

val skinEditorPremiumTools = setOf(
    EditorToolTypes.SKIN_ANTI_REDNESS,
    EditorToolTypes.SKIN_SOFT_LIGHT,
    EditorToolTypes.SKIN_TAN,
    EditorToolTypes.SKIN_UNDERTONE,
    EditorToolTypes.SKIN_EVEN_TONE,
    EditorToolTypes.SKIN_SATURATION,
    EditorToolTypes.SKIN_MATTE,
    EditorToolTypes.SKIN_EVEN_SKIN,
)
