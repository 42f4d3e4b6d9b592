/*
 * Holds a public result Uri, plus the last applied tool type and the set of applied types, which
 * are visible only inside the module.
 */
package com.telvivo.m2.data.manager.history

import android.net.Uri
import com.telvivo.m2.core_common.model.EditorToolTypes

data class SimpleToolsResultData(
    internal val lastAppliedTool: EditorToolTypes,
    internal val appliedTools: Set<EditorToolTypes>,
    val resultUri: Uri,
)
