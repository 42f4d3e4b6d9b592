/*
 * Undoes a failed tool selection by clearing progress, rolling back, cancelling pending remote
 * tasks and refreshing activated items.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.enums.ProgressIndicatorType

class MusclesToolsViewModelOnSelectToolFail(
    private val model: MusclesToolsViewModel,
    private val rollbackAction: () -> Unit,
) {
    suspend fun invokeSuspend() {
            model._loadingProgressFlow.value = ProgressIndicatorType.NONE

        rollbackAction()

        // Skipped when no processed pair was stored.
        model.processedImageData?.let { model.remoteToolsRepository.cancelAllTasks(it.orig) }

            model.updateActivatedItems()
        }
}
