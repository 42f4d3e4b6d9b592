/*
 * Polls the AI beauty task-info endpoint until the task reports success, a call fails, or the
 * tries run out. Each try builds a log entry with the task id and goes through aiBeautySafeApiCall
 * with the AI beauty headers provider.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.isSuccess
import kotlinx.coroutines.delay

suspend fun RemoteApiServiceImpl.waitAiBeautyTaskSuccess(
    taskId: String
): RemoteResult<Unit> {
    // At most 10 polls, 500 ms apart. After the last try it returns a TimeoutError.
    val maxCount = 10
    for (i in 0 until maxCount) {
        val getTaskInfoLog = LogData.Info(
            "Call get ai beauty task info to server", mapOf(
                "taskId" to taskId
            )
        )

        val taskResult =
            aiBeautySafeApiCall(
                getTaskInfoLog,
                aiBeautyHeadersProvider,
                aiBeautyGetTaskInfoAction(taskId)
            )

        // A Success whose TaskData status is not yet a success keeps polling, and the cast expects
        // the payload to be TaskData.
        if ((taskResult is RemoteResult.Success && (taskResult.data as TaskData).status.isSuccess()) || taskResult is RemoteResult.Error) {
            // An Error is passed back unchanged, while on success the task data is dropped in
            // favour of Unit.
            return taskResult as? RemoteResult.Error ?: RemoteResult.Success(Unit)
        }
        delay(500)
    }
    return RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED))
}
