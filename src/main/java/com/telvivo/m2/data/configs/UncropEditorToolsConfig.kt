/*
 * Defines the uncrop category's tool list and a set named premium, both built from the same nine
 * uncrop tool types.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Built once on first access; each of the nine types, in the listed order, becomes a mutable tool
 * in the uncrop category with config (0, 100, 0) and a final positional 0.
 */
val uncropEditorToolsConfigs: List<EditorTool.MutableTool> by lazy {
    listOf(
        EditorToolTypes.UNCROP_CUSTOM,
        EditorToolTypes.UNCROP_SQUARE,
        EditorToolTypes.UNCROP_4_TO_5,
        EditorToolTypes.UNCROP_4_TO_3,
        EditorToolTypes.UNCROP_2_TO_1,
        EditorToolTypes.UNCROP_2_TO_3,
        EditorToolTypes.UNCROP_16_TO_9,
        EditorToolTypes.UNCROP_9_TO_16,
        EditorToolTypes.UNCROP_3_TO_4
    ).map { type ->
        EditorTool.MutableTool(
            categoryId = EditorCategoryTypes.UNCROP,
            toolId = type,
            config = EditorToolConfig(0, 100, 0),
            0
        )
    }
}

/**
 * Built eagerly, unlike the lazy list above; it holds every type in that list, so any uncrop tool
 * is a member.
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
    EditorToolTypes.UNCROP_3_TO_4
)
