/*
 * Returns a suspend action that cancels the given task, using headers supplied only when the
 * action runs.
 */
package com.telvivo.m2.network.service

internal fun RemoteApiServiceImpl.aiBeautyNewCancelTaskAction(taskId: String): (suspend (Map<String, String>) -> Unit) {
    return {
        aiBeautyNewService.cancelTask(
            headers = it,
            taskId = taskId,
        )
    }
}
