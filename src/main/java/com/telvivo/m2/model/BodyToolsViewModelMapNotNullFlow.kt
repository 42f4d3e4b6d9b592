package com.telvivo.m2.model

import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.tools_common.model.EditorTool

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

/** Emits the tool selected for each active tool state, skipping states that select none. */
internal fun BodyToolsViewModel.mapToActiveTools(
    toolStates: StateFlow<ActiveToolState>
): Flow<EditorTool.MutableTool> =
    toolStates.mapNotNull {
        // A null result is dropped, so states that match no branch emit nothing.
        bodyToolChangedToEditorTool(it)
    }
