/*
 * Lazily builds five reshape tools, all with EditorToolConfig(16, 100, 16) and defaultAdjust 30,
 * and marks only RESHAPE_FREEZE as premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val reshapeEditorToolsConfig by
    lazy {
        listOf(
            EditorToolTypes.RESHAPE_RESHAPE,
            EditorToolTypes.RESHAPE_INCREASE,
            EditorToolTypes.RESHAPE_REDUCE,
            EditorToolTypes.RESHAPE_RESTORE,
            EditorToolTypes.RESHAPE_FREEZE
        ).map {
            EditorTool.MutableTool(
                category = EditorCategoryTypes.RESHAPE,
                toolType = it,
                defaultConfig = EditorToolConfig(16, 100, 16),
                defaultAdjust = 30
            )
        }
    }

/**
 * Only one of the five reshape tools is premium; the other four are absent from this set.
 */
val reshapeEditorPremiumTools = setOf(
    EditorToolTypes.RESHAPE_FREEZE,
)
