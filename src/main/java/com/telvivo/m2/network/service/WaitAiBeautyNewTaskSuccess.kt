package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.isSuccess
import kotlinx.coroutines.delay

suspend fun RemoteApiServiceImpl.waitAiBeautyNewTaskSuccess(
    taskId: String
): RemoteResult<Unit> {
    // Polls at most 10 times with 500 ms between tries, so about 5 s at most. It returns the
    // call's error, or a TimeoutError when the task has not succeeded by then.
    val maxCount = 10
    for (i in 0 until maxCount) {

        val combineInfoLogData = LogData.Info(
            "Call ai beauty new get task info to server", mapOf(
                "taskId" to taskId
            )
        )

        val taskResult =
            aiBeautySafeApiCall(
                combineInfoLogData,
                aiBeautyNewHeadersProvider,
                aiBeautyNewGetTaskInfoAction(taskId)
            )

            // 任务结果状态成功，或者请求失败，直接返回
        if ((taskResult is RemoteResult.Success && (taskResult.data as TaskData).status.isSuccess()) || taskResult is RemoteResult.Error) {
            return taskResult as? RemoteResult.Error ?: RemoteResult.Success(Unit)
        }
        delay(500)
    }
    return RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED))
}
