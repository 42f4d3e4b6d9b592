package com.telvivo.m2.data.manager

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Holds one opacity, -1 by default, and the set of applied tool types.
 */
data class AppliedToolsData(
    val opacity: Int = -1,
    val appliedTools: Set<EditorToolTypes> = emptySet()
)
