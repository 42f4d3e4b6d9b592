/*
 * Lists the uncrop editor's nine ValueEditorTool entries in one UNCROP group, built lazily on
 * first read, and an eager premium set that names all nine types in a different order.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Every entry passes defaultValue = 0f by name. The other arguments are positional: the type
 * first, then the thumbnail-named drawable, then the icon-named one. Both drawables are Int ids,
 * so swapping them still compiles. The trailing comma after the single ToolConfig lets another
 * group be appended without editing this entry.
 */
val uncropEditorToolsConfigs by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.UNCROP,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.UNCROP_SQUARE, R.drawable.uncrop_squere_thumb, R.drawable.one_to_one_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_16_TO_9, R.drawable.uncrop_16_to_9_thumb, R.drawable.sixteen_to_nine_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_9_TO_16, R.drawable.uncrop_9_to_16_thumb, R.drawable.nine_to_sixteen_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_2_TO_1, R.drawable.uncrop_2_to_1_thumb, R.drawable.two_to_one_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_2_TO_3, R.drawable.uncrop_2_to_3_thumb, R.drawable.two_to_three_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_3_TO_4, R.drawable.uncrop_3_to_4_thumb, R.drawable.three_to_four_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_4_TO_3, R.drawable.uncrop_4_to_3_thumb, R.drawable.four_to_three_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_4_TO_5, R.drawable.uncrop_4_to_5_thumb, R.drawable.four_to_five_icon_crop, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.UNCROP_CUSTOM, R.drawable.uncrop_custom_thumb, R.drawable.custom_icon_crop, defaultValue = 0f),
            )
        ),
    )
}

/**
 * Membership is by type equality, so UNCROP_CUSTOM and all eight fixed ratios are members. A new
 * ratio added to the list is not a member until its type is added here too.
 */
val uncropEditorPremiumTools = setOf(
    EditorToolTypes.UNCROP_CUSTOM,
    EditorToolTypes.UNCROP_SQUARE,
    EditorToolTypes.UNCROP_4_TO_5,
    EditorToolTypes.UNCROP_4_TO_3,
    EditorToolTypes.UNCROP_2_TO_1,
    EditorToolTypes.UNCROP_2_TO_3,
    EditorToolTypes.UNCROP_16_TO_9,
    EditorToolTypes.UNCROP_9_TO_16,
    EditorToolTypes.UNCROP_3_TO_4,
)
