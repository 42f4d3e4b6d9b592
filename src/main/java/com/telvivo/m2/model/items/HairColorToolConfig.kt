/*
 * Configures one hair color tool, optionally with extra color entries.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * extraPaths defaults to null rather than an empty list.
 */
data class HairColorToolConfig(
    val nameRes: Int,
    val path: String,
    val type: HairColorToolType = HairColorToolType.REGULAR,
    val extraPaths: List<ExtraColorData>? = null,
    val originalFilter: Int = 1,
    val extraGamma: Float = 1.0961115f,
    override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED,
) : BaseToolConfig
