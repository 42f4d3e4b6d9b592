/*
 * Returns a suspend action that fetches a task's result from the newer service, using headers
 * supplied only when the action runs.
 */
package com.telvivo.m2.network.service

internal fun RemoteApiServiceImpl.aiBeautyNewGetTaskResultAction(taskId: String): (suspend (Map<String, String>) -> Any?) {
    return { headers ->
        aiBeautyNewService.getTaskResult(
            headers = headers,
            taskId = taskId,
        )
    }
}
