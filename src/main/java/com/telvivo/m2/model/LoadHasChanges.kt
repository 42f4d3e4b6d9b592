package com.telvivo.m2.model

import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import kotlinx.coroutines.flow.first

private suspend fun EditorViewModel.loadHasChanges() {
    val activeHistoryFlow = (activeImageStore as ActiveImageStoreImpl).activeHistoryData
    val activeHistoryData = activeHistoryFlow.first()

    // Null history, or a single entry that is both first and last, means no changes.
    hasChanges =
        activeHistoryData != null && !(activeHistoryData.isFirst && activeHistoryData.isLast)
}
