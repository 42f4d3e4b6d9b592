package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.core_common.model.RequestsImageData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.withContextWithExceptionHandler
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.provider.RemoteApiHeadersProvider
import retrofit2.HttpException

/**
 * General services for all feature's
 * Implement most common tasks
 *
 * @param servicesHolder Retrofit services holder
 * */
class RemoteApiServiceImpl(
    internal val servicesHolder: RetrofitServiceHolder,
    private val dispatcherProvider: DispatcherProviderImpl,
    internal val headersProvider: RemoteApiHeadersProvider,
    internal val logManager: LogManager,
    internal val aiBeautyService: RetrofitAiBeautyApiService,
    internal val aiBeautyNewService: RetrofitAiBeautyNewApiService,
    private val aiBeautyHeadersProvider: RemoteApiHeadersProvider,
    private val aiBeautyNewHeadersProvider: RemoteApiHeadersProvider,
    private val hairEditHeadersProvider: RemoteApiHeadersProvider,
) {

   suspend fun cancelTask(
        taskId: String,
    ): RemoteResult<Unit?> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call cancel task to server",
                data = mapOf("taskId" to taskId)
            )
        )
        // Uses the general headersProvider. A failure is returned as RemoteResult.Error and is not
        // thrown.
        return executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.backService.cancelTask(
                headers = headers,
                taskId = taskId
            )
        }
    }

   /**
    * Sends the request through rvoInpaintApiService. Results for the returned taskId must be read
    * with getInpaintRVOResult, which uses the same service.
    */
   suspend fun requestInpaintRVO(
        imageId: String,
        maskId: String,
        config: RemoteInpaintConfig,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call request inpaint to server",
                data = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        val result = executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.rvoInpaintApiService.requestInpaint(
                headers = headers,
                imageId = imageId,
                maskId = maskId,
                config = config
            )
        }
        // Only a successful request is recorded. Its taskId is always taken from the server
        // response, replacing whatever requestData held, so the log can be matched with later
        // cancel or result calls.
        if (result is RemoteResult.Success) {
            logManager.addRequest(
                data = requestData.copy(
                    taskId = result.data.taskId
                )
            )
        }
        return result
    }

   /**
    * Same flow as requestInpaintRVO, but through rvoRectangleInpaintApiService. The matching
    * result call is getInpaintRVRectangleResult.
    */
   suspend fun requestInpaintRVRectangle(
        imageId: String,
        maskId: String,
        config: RemoteInpaintConfig,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call request inpaint to server",
                data = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        val result = executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.rvoRectangleInpaintApiService.requestInpaint(
                headers = headers,
                imageId = imageId,
                maskId = maskId,
                config = config
            )
        }
        if (result is RemoteResult.Success) {
            logManager.addRequest(
                data = requestData.copy(
                    taskId = result.data.taskId
                )
            )
        }
        return result
    }

   suspend fun getInpaintRVOResult(
        taskId: String,
    ): RemoteResult<InpaintResultResponse> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call get inpaint to server. TaskId: $taskId",
                data = null
            )
        )
        // The result is requested only after the task wait returns, so the call can suspend for as
        // long as the task runs on the server.
        waitTaskSuccess(taskId)
        return executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.rvoInpaintApiService.getResult(
                headers = headers,
                taskId = taskId
            )
        }
    }

   suspend fun getInpaintRVRectangleResult(
        taskId: String,
    ): RemoteResult<InpaintResultResponse> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call get inpaint to server. TaskId: $taskId",
                data = null
            )
        )
        waitTaskSuccess(taskId)
        return executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.rvoRectangleInpaintApiService.getResult(
                headers = headers,
                taskId = taskId
            )
        }
    }

   suspend fun getInterrogateResult(
        taskId: String,
    ): RemoteResult<InterrogateResultResponse> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call get interrogate result to server",
                data = mapOf("taskId" to taskId)
            )
        )
        waitTaskSuccess(taskId)
        return executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.interrogateService.getResult(
                headers = headers,
                taskId = taskId
            )
        }
    }

   suspend fun getUncropResult(
        taskId: String
    ): RemoteResult<UncropResultResponse> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call get uncrop result to server",
                data = mapOf("taskId" to taskId)
            )
        )
        waitTaskSuccess(taskId)
        return executeSafeApiCall(headersProvider) { headers ->
            servicesHolder.uncropService.getResult(
                headers = headers,
                taskId = taskId
            )
        }
    }

   suspend fun getHairEditTaskResult(
        taskId: String
    ): RemoteResult<HairEditGetTaskResultResponse> {
        // The wait comes before logging, so this log entry is written only once the wait has
        // returned.
        hairEditWaitTaskSuccess(
            taskId = taskId
        )
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call ai beauty new get task result to server",
                data = mapOf("taskId" to taskId)
            )
        )
        return executeSafeApiCall(hairEditHeadersProvider) { headers ->
            servicesHolder.HairEditApiService.getTaskResult(
                headers = headers,
                taskId = taskId
            )
        }
    }

   suspend fun processHairEditImage(
        imageId: String,
        maskId: String,
        prompt: String,
        config: RemoteInpaintConfig,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        logManager.addTextToLastLog(
            LogData.Info(
                text = "Call request inpaint to server",
                data = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        // Uses the hair edit header provider, not the general headersProvider used by the inpaint
        // and cancel calls.
        val result = hairEditSafeApiCall { headers ->
            servicesHolder.HairEditApiService.process(
                headers = headers,
                imageId = imageId,
                maskId = maskId,
                prompt = prompt,
                config = config
            )
        }
        if (result is RemoteResult.Success) {
            logManager.addRequest(
                data = requestData.copy(
                    taskId = result.data.taskId
                )
            )
        }
        return result
    }

    suspend fun aiBeautyGetResult(
        taskId: String
    ): RemoteResult<AiBeautyGetResultResponse?> {
        // Waits through aiBeautyService rather than backService, because each service family polls
        // its own task status. The header provider passed below must belong to the same family.
        aiBeautyWaitTaskSuccess(
            taskId = taskId
        )
        return aiBeautySafeApiCall(
            info = LogData.Info(
                text = "Call get ai beauty result to server",
                data = mapOf("taskId" to taskId)
            ),
            headersProducer = aiBeautyHeadersProvider,
            block = { headers ->
                aiBeautyService.getResult(
                    headers = headers,
                    taskId = taskId
                )
            }
        )
    }

    /**
     * outFormat is sent to the server and logged as its value string, not as the enum.
     */
    suspend fun aiBeautyNewRequestFaceBeautifier(
        imageId: String,
        presetId: String,
        outFormat: OutFormatType,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        val result = aiBeautySafeApiCall(
            info = LogData.Info(
                text = "Call ai beauty new request face beautifier to server",
                data = mapOf(
                    "imageId" to imageId,
                    "presetId" to presetId,
                    "outFormat" to outFormat.value
                )
            ),
            headersProducer = aiBeautyNewHeadersProvider,
            block = { headers ->
                aiBeautyNewService.requestFaceBeautifier(
                    headers = headers,
                    presetId = presetId,
                    imageId = imageId,
                    outFormat = outFormat.value
                )
            }
        )
        if (result is RemoteResult.Success) {
            logManager.addRequest(
                data = requestData.copy(
                    taskId = result.data.taskId
                )
            )
        }
        return result
    }

    suspend fun aiBeautyNewGetTaskResult(
        taskId: String
    ): RemoteResult<AiBeautyNewGetTaskResultResponse?> {
        // Waits through aiBeautyNewService and sends aiBeautyNewHeadersProvider headers. Mixing
        // these with the older ai beauty service would poll or authenticate against the wrong
        // backend.
        aiBeautyNewWaitTaskSuccess(
            taskId = taskId
        )
        return aiBeautySafeApiCall(
            info = LogData.Info(
                text = "Call ai beauty new get task result to server",
                data = mapOf("taskId" to taskId)
            ),
            headersProducer = aiBeautyNewHeadersProvider,
            block = { headers ->
                aiBeautyNewService.getTaskResult(
                    headers = headers,
                    taskId = taskId
                )
            }
        )
    }

    // Suspends until the remote task reports success
    private suspend fun waitTaskSuccess(taskId: String) {
        // Polling runs on the default dispatcher, while the request itself runs on io inside
        // executeSafeApiCall.
        withContextWithExceptionHandler(dispatcherProvider.default) {
            servicesHolder.backService.waitTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun aiBeautyWaitTaskSuccess(taskId: String) {
        withContextWithExceptionHandler(dispatcherProvider.default) {
            aiBeautyService.waitTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun aiBeautyNewWaitTaskSuccess(taskId: String) {
        withContextWithExceptionHandler(dispatcherProvider.default) {
            aiBeautyNewService.waitTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun hairEditWaitTaskSuccess(taskId: String) {
        withContextWithExceptionHandler(dispatcherProvider.default) {
            servicesHolder.HairEditApiService.waitTaskSuccess(
                taskId = taskId
            )
        }
    }

    /**
     * Writes the log entry before the request is sent, so it is recorded even when the call then
     * fails.
     */
    private suspend fun <T> aiBeautySafeApiCall(
        info: LogData.Info,
        headersProducer: RemoteApiHeadersProvider,
        block: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> {
        logManager.addTextToLastLog(info)
        return executeSafeApiCall(headersProducer, block)
    }

    private suspend fun <T> hairEditSafeApiCall(
        block: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> {
        logManager.addTextToLastLog(LogData.Info("", null))
        return executeSafeApiCall(hairEditHeadersProvider, block)
    }

/**
 * Runs on the io dispatcher and fetches the headers inside the try, so a Throwable from either
 * getHeaders or the block comes back as RemoteResult.Error instead of being thrown to the caller.
 */
private suspend fun <T> executeSafeApiCall(
        headers: RemoteApiHeadersProvider,
        block: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> = withContextWithExceptionHandler(dispatcherProvider.io) {
        try {
            RemoteResult.Success(
                data = block(headers.getHeaders())
            )
        } catch (e: Throwable) {
            e.toRemoteResult()
        }
    }

    /**
     * Only HttpException keeps its HTTP status code. Every other Throwable, such as a connection
     * or parsing failure, is reported as InternalServerError. The tool type is always UNDEFINED at
     * this layer.
     */
    private fun Throwable.toRemoteResult(): RemoteResult.Error {
        if (this is HttpException) {
            return RemoteResult.Error(RemoteError.HttpError(code(), this, EditorToolTypes.UNDEFINED))
        }
        return RemoteResult.Error(RemoteError.InternalServerError(this))
    }
}
