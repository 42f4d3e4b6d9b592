package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.resources.backgroundToolsResources
import com.telvivo.m2.model.items.BackgroundToolType

/**
 * The entry is written with EditorToolConfig directly instead of toolConfigPair. Both forms give
 * the same type-to-config pair.
 */
val backgroundEditorToolsConfig by lazy {
    mutableMapOf(
        EditorToolTypes.BACKGROUND_CUSTOM to EditorToolConfig(
            min = 0,
            max = 100,
            default = 0,
        ),
    ).apply {
        // The presets of the background list, each on the custom tool's range, as the older copy of
        // this list (data/configs) gives them; without them the screen listed none.
        backgroundToolsResources.flatMap { it.configs }.filter { it.type == BackgroundToolType.REGULAR }
            .forEach { put(it.toolId, EditorToolConfig(min = 0, max = 100, default = 0)) }
    }
}

/**
 * The only entry of the map is premium.
 */
val backgroundEditorPremiumTools = setOf(
    EditorToolTypes.BACKGROUND_CUSTOM,
)

/**
 * Created once when this file loads, not lazily, and every reference shares this one instance. Its
 * config repeats the 0 to 100, default 0 range of the map entry above as a separate object, so a
 * range change has to be made in both places. The starting value is 100, the maxValue, not the
 * defaultValue of 0.
 */
val backgroundCustomTool = EditorTool.MutableTool(
    categoryId = EditorCategoryTypes.BACKGROUND,
    toolId = EditorToolTypes.BACKGROUND_CUSTOM,
    config = EditorToolConfig(
        min = 0,
        max = 100,
        default = 0,
    ),
    value = 100,
)
