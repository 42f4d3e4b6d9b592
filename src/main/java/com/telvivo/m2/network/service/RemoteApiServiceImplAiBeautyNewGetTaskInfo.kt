/*
 * Returns a suspend action that queries a task's info from the newer service, using headers
 * supplied only when the action runs.
 */
package com.telvivo.m2.network.service

internal fun RemoteApiServiceImpl.aiBeautyNewGetTaskInfoAction(
    taskId: String,
): (suspend (Map<String, String>) -> Any?) {
    return { headers ->
        aiBeautyNewService.getTaskInfo(
            headers = headers,
            taskId = taskId,
        )
    }
}
