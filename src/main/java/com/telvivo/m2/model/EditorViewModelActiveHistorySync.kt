package com.telvivo.m2.model

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

/**
 * Mirrors the stored active history into the editor state
 */
internal suspend inline fun EditorViewModel.collectActiveHistory() =
    activeImageStore.activeHistoryData
        .filterNotNull()
        .collectLatest {
            // Replaces the state outright, ignoring prev; nulls are filtered above, so never
            // stored.
            activeHistoryState.update { prev -> it }
        }
