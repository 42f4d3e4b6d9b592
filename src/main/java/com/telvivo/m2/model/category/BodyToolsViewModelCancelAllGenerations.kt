/*
 * Hides the loading progress, then calls cancelAllTasks on the remote tools repository for every
 * stored image's original.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.enums.ProgressIndicatorType
import kotlinx.coroutines.flow.update

suspend fun BodyToolsViewModel.cancelAllGenerations() {
    _loadingProgressFlow.update {
        ProgressIndicatorType.NONE
    }
    remoteImageDataList.values.forEach { data ->
        remoteToolsRepository.cancelAllTasks(data.orig)
    }
}
