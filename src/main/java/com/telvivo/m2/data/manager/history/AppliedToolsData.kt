/*
 * Holds an opacity and the applied tool types; defaults are -1 and an empty set.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.EditorToolTypes

data class AppliedToolsData(
    val opacity: Int = -1,
    val appliedTools: Set<EditorToolTypes> = emptySet()
)
