/*
 * Builds the adjust-category tool list once, on first access, with one mutable tool per adjust
 * type. Each tool carries its own config of three integers taken from the table below. In every
 * entry the third value lies between the first two.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes.*

val adjustEditorToolsConfigs by lazy {
    // mapOf keeps insertion order, so the tools come out in the order listed here. A repeated key
    // would keep only its last config.
    mapOf(
        ADJUST_EXPOSURE to EditorToolConfig(-100, 100, 0),
        ADJUST_BRIGHTNESS to EditorToolConfig(-100, 100, 0),
        ADJUST_CONTRAST to EditorToolConfig(50, 150, 100),
        ADJUST_HIGHLIGHTS to EditorToolConfig(-100, 100, 0),
        ADJUST_SHADOWS to EditorToolConfig(50, 150, 100),
        ADJUST_TEMPERATURE to EditorToolConfig(-100, 100, 0),
        ADJUST_TINT to EditorToolConfig(-100, 100, 0),
        ADJUST_SATURATION to EditorToolConfig(0, 200, 100),
        ADJUST_CLARITY to EditorToolConfig(0, 100, 0)
    ).map { entry ->
        EditorTool.MutableTool(
            EditorCategoryTypes.ADJUST,
            entry.key,
            entry.value
        )
    }
}
