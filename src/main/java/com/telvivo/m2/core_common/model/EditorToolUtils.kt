/*
 * Extension helpers on tool configs: a float derived from the default's place in the range, and a
 * check of a given value against the default.
 */
@file:JvmName("EditorToolKt")

package com.telvivo.m2.core_common.model

fun EditorToolConfig.defaultPercent(): Float {
    return (default - min).toFloat() / (max - min) * max
}

fun EditorTool.MutableTool.isNotDefault(value: Int): Boolean {
    return config.default != value
}
