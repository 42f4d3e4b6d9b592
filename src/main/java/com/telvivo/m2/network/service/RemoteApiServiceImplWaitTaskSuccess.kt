package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.isSuccess
import kotlinx.coroutines.delay

/**
 * Polls at most 10 times, 500 ms apart, so about 5 s in total. Returns the failed call's error,
 * or a TimeoutError after the tenth unfinished poll.
 */
internal suspend fun RemoteApiServiceImpl.pollTaskSuccess(taskId: String): RemoteResult<Unit> {

    var repeatCount = 0

    while (repeatCount < 10) {

        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call get task info to server",
                infoParams = mapOf("taskId" to taskId)
            )
        )

        val status: RemoteResult<TaskData> = executeSafeApiCall(
            headersProvider = headersProvider,
            apiCall = TaskInfoRequest(this, taskId)::invoke
        )

        // Stop polling once the task has finished or the call failed
        if (status is RemoteResult.Success && status.data.status.isSuccess() || status is RemoteResult.Error) {
            return status as? RemoteResult.Error ?: RemoteResult.Success(Unit)
        }

        // Counted only after a poll that did not stop the loop.
        repeatCount++

        delay(500)
    }
    return RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED))
}
