/*
 * Gives each of the six beautify tools a slider from 0 to 100 starting at 0, keyed by tool type
 * and built on first access. The premium set then lists the same six tools.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

val beautifyEditorToolsConfigs by lazy {
    mutableMapOf(
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_SOFT_SKIN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_BRIGHTNESS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_BAGS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_JUICINESS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_WHITEN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.BEAUTIFY_FACELIFT),
    )
}

/**
 * Names every key of the config map, so every beautify tool is premium. A tool added to one list
 * must also be added to the other.
 */
val beautifyEditorPremiumTools = setOf(
    EditorToolTypes.BEAUTIFY_SOFT_SKIN,
    EditorToolTypes.BEAUTIFY_BRIGHTNESS,
    EditorToolTypes.BEAUTIFY_BAGS,
    EditorToolTypes.BEAUTIFY_JUICINESS,
    EditorToolTypes.BEAUTIFY_WHITEN,
    EditorToolTypes.BEAUTIFY_FACELIFT,
)
