/*
 * Pairs a tool type with its slider min, max and default, as an entry for the category config
 * maps.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

internal inline fun toolConfigPair(
    minValue: Int,
    maxValue: Int,
    defaultValue: Int,
    types: EditorToolTypes,
) = types to EditorToolConfig(
    min = minValue,
    max = maxValue,
    default = defaultValue,
)
