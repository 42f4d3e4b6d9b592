/*
 * Stops a remote tool by clearing the loading indicator and running the caller's rollback. It then
 * cancels all tasks for the tool's stored original crop, if one was saved.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.enums.ProgressIndicatorType
import kotlinx.coroutines.flow.update

internal suspend fun BodyToolsViewModel.rollbackRemoteTool(
    rollbackAction: () -> Unit,
    toolId: EditorToolTypes
) {
    _loadingProgressFlow.update { ProgressIndicatorType.NONE }
    rollbackAction()
    remoteImageDataList[toolId]?.let { remoteToolsRepository.cancelAllTasks(it.orig) }

}
