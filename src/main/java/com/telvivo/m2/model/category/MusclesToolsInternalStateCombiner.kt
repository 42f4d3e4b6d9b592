/*
 * Packs the processed flag, the user data and a possibly null active tool into a
 * MusclesToolsViewModel.InternalState, in that order, keeping no state of its own.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.UserData

internal class MusclesToolsInternalStateCombiner {
    operator fun invoke(
        isProcessed: Boolean,
        userData: UserData,
        activeTool: EditorToolTypes?
    ) = MusclesToolsViewModel.InternalState(
        isProcessed,
        userData,
        activeTool,
    )
}
