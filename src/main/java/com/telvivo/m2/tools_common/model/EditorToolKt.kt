/*
 * Helpers over tool config: a scaled default position and a default-value check.
 */
@file:JvmName("EditorToolKt")

package com.telvivo.m2.tools_common.model

/**
 * Example: min -100, max 100, default 0 gives 100 / 200 = 0.5, times max = 50.
 */
fun EditorToolConfig.defaultPercent(): Float {
    val value = (default - min) / (max.toFloat() - min.toFloat())
    return max * value
}

/**
 * Compares the argument against config.default, not the tool's own value.
 */
fun EditorTool.MutableTool.isNotDefault(value: Int): Boolean =
    config.default != value
