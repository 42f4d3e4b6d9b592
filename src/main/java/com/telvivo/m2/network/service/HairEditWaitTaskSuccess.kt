package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.isSuccess
import kotlinx.coroutines.delay

private const val MAX_ATTEMPTS = 10
private const val DELAY_MS = 500L

internal class HairEditWaitTaskSuccess(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) {
    // Polls the task info until the task succeeds or the call fails, at most MAX_ATTEMPTS times.
    suspend operator fun invoke(): RemoteResult<Unit> {
        // At most 10 polls, each followed by a 500 ms pause, so about 5 s of delays before
        // returning a TimeoutError.
        repeat(MAX_ATTEMPTS) {
            impl.logManager.addTextToLastLog(
                LogData.Info("Call get ai beauty task info to server", mapOf("taskId" to taskId))
            )
            val taskInfoResult = impl.executeSafeApiCall(
                headersProvider = impl.hairEditHeadersProvider,
                apiCall = { RemoteApiServiceImplGetHairEditTaskInfo(impl, taskId)(it) as TaskData }
            )

            // A success with a status that is not yet final falls through to the delay.
            when {
                taskInfoResult is RemoteResult.Success
                        && taskInfoResult.data.status.isSuccess() -> {
                    return RemoteResult.Success(Unit)
                }

                // An error ends polling and is returned, so no result is fetched.
                taskInfoResult is RemoteResult.Error -> {
                    return taskInfoResult
                }
            }

            delay(DELAY_MS)
        }
        return RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED))
    }
}
