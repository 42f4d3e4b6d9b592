/*
 * Gives the single remover tool a slider from 0 to 100 starting at 0, and puts it in the premium
 * set.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

val aiRemoveEditorToolsConfigs by lazy {
    mutableMapOf(
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_REMOVE_REMOVER),
    )
}

val aiRemoveEditorPremiumTools = setOf(
    EditorToolTypes.AI_REMOVE_REMOVER,
)
