/*
 * Gives each adjust tool a slider range and a start value, keyed by tool type, and puts only AI
 * auto in the premium set. The map is built once, on first access.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

val adjustEditorToolsConfigs by lazy {
    // Rotate alone runs from 0 to 256 and starts at 32. The signed tools start at 0, the middle of
    // -100 to 100.
    mutableMapOf(
        toolConfigPair(minValue = -100, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_BRIGHTNESS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_AI_AUTO),
        toolConfigPair(minValue = -100, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_CONTRAST),
        toolConfigPair(minValue = -100, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_SATURATION),
        toolConfigPair(minValue = -100, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_WHITE_BALANCE),
        toolConfigPair(minValue = -100, maxValue = 100, defaultValue = 0, types = EditorToolTypes.ADJUST_VIBRANCE),
        toolConfigPair(minValue = 0, maxValue = 256, defaultValue = 32, types = EditorToolTypes.ADJUST_ROTATE),
    )
}

val adjustEditorPremiumTools = setOf(
    EditorToolTypes.ADJUST_AI_AUTO,
)
