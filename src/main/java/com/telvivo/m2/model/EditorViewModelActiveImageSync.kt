package com.telvivo.m2.model

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

/**
 * Mirrors the stored active image into the editor state
 */
internal suspend inline fun EditorViewModel.collectActiveImage() =
    activeImageStore.activeImage
        .filterNotNull()
        .collectLatest {
            // Replaces the state outright, ignoring prev; nulls are filtered above, so never
            // stored.
            activeImageState.update { prev -> it }
        }
