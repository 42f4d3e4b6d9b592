/*
 * Holds the active mutable tool, which is null when none is selected, together with the user data.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.UserData

internal data class InternalState(
    val activeTool: EditorTool.MutableTool?,
    val userData: UserData
)
