/*
 * Returns a suspend action that queries a task's info, using headers supplied only when the action
 * runs.
 */
package com.telvivo.m2.network.service

internal fun RemoteApiServiceImpl.aiBeautyGetTaskInfoAction(taskId: String): (suspend (Map<String, String>) -> Any?) {
    return {
        aiBeautyService.getTaskInfo(
            headers = it,
            taskId = taskId,
        )
    }
}
