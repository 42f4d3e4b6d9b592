@file:JvmName("EditorCategoryConfigKt")

package com.telvivo.m2.tools_common.model

/**
 * Fallback config with the undefined type and no options.
 */
val defaultCategoryConfig = EditorCategoryConfig(
    type = EditorCategoryTypes.UNDEFINED,
    options = null,
)
