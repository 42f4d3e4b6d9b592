/*
 * Shared fallback config: undefined category type, no options, one instance.
 */
@file:JvmName("EditorCategoryConfigKt")

package com.telvivo.m2.tools_common.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes

val defaultCategoryConfig = EditorCategoryConfig(
    type = EditorCategoryTypes.UNDEFINED,
    options = null,
)
