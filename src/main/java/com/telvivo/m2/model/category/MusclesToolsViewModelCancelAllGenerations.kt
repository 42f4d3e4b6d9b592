/*
 * Resets the loading indicator and, if there is processed image data, cancels all remote tasks for
 * its original image, on the IO dispatcher and without honouring cancellation.
 */
package com.telvivo.m2.model.category

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import com.telvivo.m2.model.enums.ProgressIndicatorType

suspend fun MusclesToolsViewModel.cancelAllRemoteTasks() {
    withContext(NonCancellable + dispatcherProvider.IO) {
        _loadingProgressFlow.update { ProgressIndicatorType.NONE }
        processedImageData?.let { remoteToolsRepository.cancelAllTasks(it.orig) }
    }
}
