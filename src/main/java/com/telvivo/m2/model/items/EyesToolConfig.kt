/*
 * Describes one eyes tool by its name resource, asset and thumbnail paths, variant type and editor
 * tool id.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes

data class EyesToolConfig(
    val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val type: EyesToolType = EyesToolType.REGULAR,
    val originalFilter: Int = 1,
    override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED,
) : BaseToolConfig
