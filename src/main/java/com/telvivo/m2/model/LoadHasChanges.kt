/*
 * Sets hasChanges to false when the history is null or is both first and last, and to true
 * otherwise.
 */
package com.telvivo.m2.model

import kotlinx.coroutines.flow.first

private suspend fun EditorViewModel.loadHasChanges() {
    val activeHistoryData = activeImageStore.activeHistoryData.first()

    hasChanges =
        activeHistoryData != null && !(activeHistoryData.isFirst && activeHistoryData.isLast)
}
