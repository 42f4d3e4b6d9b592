/*
 * Implements the remote API by passing every server call as a block to executeSafeApiCall, which
 * gets the request headers from a chosen headers provider and returns the block's outcome as a
 * RemoteResult. Request methods add a log entry, start a server task and, on success, record the
 * caller's RequestsImageData with the new taskId in the log manager. Result methods first wait on
 * the Default dispatcher until the task succeeds, return that wait's Error unchanged, and only
 * then fetch the output. Each service family (inpaint, ai beauty, ai beauty new, hair edit) has
 * its own headers provider and its own wait, and a task's result is read through the family that
 * created it.
 */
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
import android.graphics.Bitmap
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.TaskResult
import com.telvivo.m2.network.model.UncropRelativeSize
import com.telvivo.m2.network.model.UploadedFile
import java.io.File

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
    internal val aiBeautyHeadersProvider: RemoteApiHeadersProvider,
    internal val aiBeautyNewHeadersProvider: RemoteApiHeadersProvider,
    internal val hairEditHeadersProvider: RemoteApiHeadersProvider,
) : RemoteApiService {

   override suspend fun cancelTask(
        taskId: String,
    ): RemoteResult<Unit> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call cancel task to server",
                infoParams = mapOf("taskId" to taskId)
            )
        )
        // The log entry is added before the call, so it is written even when the cancel request
        // then fails.
        return executeSafeApiCall(headersProvider) { headers ->
            cancelInpaintTask(
                headers = headers,
                taskId = taskId
            )
        }
    }

   /**
    * Interface result reads go through the inpaint_rvo path, so the taskId here is expected from
    * requestInpaintRVO or requestInpaint, which build the same body; the wait for task success is
    * included.
    */
   override suspend fun getInpaintResult(taskId: String): RemoteResult<Bitmap?> =
        getInpaintRVOResult(taskId)

   /**
    * Builds the same body as requestInpaintRVO but adds no log entry and records no request data,
    * and its type allows a Success holding a null TaskData.
    */
   override suspend fun requestInpaint(
        imageId: String,
        maskId: String,
        config: RemoteInpaintConfig,
    ): RemoteResult<TaskData?> = executeSafeApiCall(headersProvider) { headers ->
        requestInpaintRVOBody(imageId, maskId, config, headers)
    }

   override suspend fun requestUncrop(
        imageId: String,
        prompt: String,
        size: UncropRelativeSize,
        sdxlNegativePrompt: String,
        sd2NegativePrompt: String,
    ): RemoteResult<TaskData?> = executeSafeApiCall(headersProvider) { headers ->
        requestUncropBody(imageId, prompt, size, sdxlNegativePrompt, sd2NegativePrompt, headers)
    }

   /**
    * TaskInfoRequest is bound to this service and the taskId, and its invoke is passed as the
    * block that receives the headers.
    */
   override suspend fun getTaskInfo(taskId: String): RemoteResult<TaskData?> =
        executeSafeApiCall(headersProvider, TaskInfoRequest(this, taskId)::invoke)

   override suspend fun requestInterrogate(imageId: String): RemoteResult<TaskData?> =
        executeSafeApiCall(headersProvider) { headers -> requestInterrogateBody(imageId, headers) }

   /**
    * Interface task results are read through the hair edit family, so both the wait and the fetch
    * use hairEditHeadersProvider rather than the default headersProvider.
    */
   override suspend fun getTaskResult(taskId: String): RemoteResult<TaskResult?> =
        getHairEditTaskResult(taskId)

   override suspend fun uploadFile(file: File): RemoteResult<UploadedFile?> =
        executeSafeApiCall(headersProvider) { headers -> uploadFileBody(file, headers) }

   override suspend fun deleteFile(fileId: String): RemoteResult<FileMetadata?> =
        executeSafeApiCall(headersProvider) { headers -> deleteInpaintFile(headers, fileId) }

   /**
    * Uses hairEditHeadersProvider while the other file calls use headersProvider; the same fileId
    * fills both request arguments, and the cast to Bitmap happens inside the block, so a result of
    * another type is thrown inside executeSafeApiCall rather than in the caller.
    */
   override suspend fun getFile(fileId: String): RemoteResult<Bitmap?> =
        executeSafeApiCall(hairEditHeadersProvider) { headers ->
            RemoteApiServiceImplGetHairEditFile(this, fileId, fileId)(headers) as Bitmap
        }

   /**
    * Sends the request to the inpaint_rvo endpoint. Results for the returned taskId must be read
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
                infoMessage = "Call request inpaint to server",
                infoParams = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        // Same body builder as requestInpaint, but here the call is logged and the request data is
        // recorded.
        val result = executeSafeApiCall(headersProvider) { headers ->
            requestInpaintRVOBody(
                headers = headers,
                imageId = imageId,
                maskId = maskId,
                config = config
            )
        }
        // Only a Success is recorded; the stored entry is a copy of requestData whose taskId is
        // replaced by result.data.taskId, which ties the caller's request data to the server task
        // in the log manager.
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
    * Same flow as requestInpaintRVO, but to the inpaint_rv_rectangle endpoint. The matching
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
                infoMessage = "Call request inpaint to server",
                infoParams = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        // Differs from requestInpaintRVO only in the body builder; recording on success follows
        // the same rule.
        val result = executeSafeApiCall(headersProvider) { headers ->
            requestInpaintRVRectangleBody(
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
    ): RemoteResult<Bitmap> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call get inpaint to server. TaskId: $taskId",
                infoParams = null
            )
        )
        // The result is requested only after the task has succeeded, so the call can suspend for as
        // long as the task runs on the server; a failed or unfinished wait is returned as the result.
        val waited = waitTaskSuccess(taskId)
        // An Error from the wait is returned directly, so no result request is sent for a task
        // that failed or did not finish.
        if (waited is RemoteResult.Error) return waited
        // The fetch uses headersProvider, the same provider the request used, and the Bitmap cast
        // is done inside the block.
        return executeSafeApiCall(headersProvider) { headers ->
            RemoteApiServiceImplGetInpaintRVOResult(this, taskId)(headers) as Bitmap
        }
    }

   suspend fun getInpaintRVRectangleResult(
        taskId: String,
    ): RemoteResult<Bitmap> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call get inpaint to server. TaskId: $taskId",
                infoParams = null
            )
        )
        // Waits on the same inpaint task status as getInpaintRVOResult; only the fetching request
        // differs.
        val waited = waitTaskSuccess(taskId)
        if (waited is RemoteResult.Error) return waited
        return executeSafeApiCall(headersProvider, InpaintRVRectangleResultRequest(this, taskId)::invoke)
    }

   override suspend fun getInterrogateResult(
        taskId: String,
    ): RemoteResult<String> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call get interrogate result to server",
                infoParams = mapOf("taskId" to taskId)
            )
        )
        // The interrogate text is fetched only after the wait succeeds; an Error from the wait is
        // returned as is.
        val waited = waitTaskSuccess(taskId)
        if (waited is RemoteResult.Error) return waited
        return executeSafeApiCall(headersProvider, InterrogateResultRequest(this, taskId)::invoke)
    }

   override suspend fun getUncropResult(
        taskId: String
    ): RemoteResult<Bitmap> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call get uncrop result to server",
                infoParams = mapOf("taskId" to taskId)
            )
        )
        // The uncrop image is fetched only after the wait succeeds; an Error from the wait is
        // returned as is.
        val waited = waitTaskSuccess(taskId)
        if (waited is RemoteResult.Error) return waited
        return executeSafeApiCall(headersProvider, UncropResultRequest(this, taskId)::invoke)
    }

   suspend fun getHairEditTaskResult(
        taskId: String
    ): RemoteResult<TaskResult> {
        // The wait comes before logging, so this log entry is written only once the task has
        // succeeded; a failed or unfinished wait is returned as the result.
        val waited = hairEditWaitTaskSuccess(
            taskId = taskId
        )
        if (waited is RemoteResult.Error) return waited
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call ai beauty new get task result to server",
                infoParams = mapOf("taskId" to taskId)
            )
        )
        // The fetch uses hairEditHeadersProvider, matching the hair edit wait above, and the
        // TaskResult cast happens inside the block.
        return executeSafeApiCall(hairEditHeadersProvider) { headers ->
            RemoteApiServiceImplGetHairEditTaskResult(this, taskId)(headers) as TaskResult
        }
    }

   suspend fun processHairEditImage(
        imageId: String,
        maskId: String,
        faceId: String,
        config: RemoteInpaintConfig,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        logManager.addTextToLastLog(
            LogData.Info(
                infoMessage = "Call request inpaint to server",
                infoParams = mapOf("maskId" to maskId, "imageId" to imageId)
            )
        )
        // hairEditSafeApiCall always uses hairEditHeadersProvider, so no provider is passed;
        // HairEditImageRequest carries imageId, maskId, faceId and config.
        val result = hairEditSafeApiCall(HairEditImageRequest(this, imageId, maskId, faceId, config)::invoke)
        // As with the inpaint requests, request data is recorded with the returned taskId only on
        // Success.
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
    ): RemoteResult<Bitmap?> {
        // Waits through aiBeautyService rather than the inpaint service, because each service family polls
        // its own task status. The header provider passed below must belong to the same family.
        val waited = aiBeautyWaitTaskSuccess(
            taskId = taskId
        )
        if (waited is RemoteResult.Error) return waited
        // aiBeautySafeApiCall adds its log entry before the call, so for this method the entry is
        // written only when the wait has succeeded.
        return aiBeautySafeApiCall(
            info = LogData.Info(
                infoMessage = "Call get ai beauty result to server",
                infoParams = mapOf("taskId" to taskId)
            ),
            headersProducer = aiBeautyHeadersProvider,
            block = aiBeautyGetResultAction(taskId)
        )
    }

    suspend fun aiBeautyNewRequestFaceBeautifier(
        imageId: String,
        presetId: String,
        outFormat: OutFormatType,
        requestData: RequestsImageData
    ): RemoteResult<TaskData> {
        // Logs imageId, presetId and outFormat.value, then runs with aiBeautyNewHeadersProvider;
        // the block casts the action's result to TaskData.
        val result = aiBeautySafeApiCall(
            info = LogData.Info(
                infoMessage = "Call ai beauty new request face beautifier to server",
                infoParams = mapOf(
                    "imageId" to imageId,
                    "presetId" to presetId,
                    "outFormat" to outFormat.value
                )
            ),
            headersProducer = aiBeautyNewHeadersProvider,
            block = { headers ->
                aiBeautyNewRequestFaceBeautifierAction(imageId, presetId, outFormat)(headers) as TaskData
            }
        )
        // Only a Success is recorded, with requestData copied and given the new taskId.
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
    ): RemoteResult<TaskResult?> {
        // The wait uses the ai beauty new task status, matching aiBeautyNewHeadersProvider used
        // for the fetch; an Error stops here before any log entry is added.
        val waited = aiBeautyNewWaitTaskSuccess(
            taskId = taskId
        )
        if (waited is RemoteResult.Error) return waited
        return aiBeautySafeApiCall(
            info = LogData.Info(
                infoMessage = "Call ai beauty new get task result to server",
                infoParams = mapOf("taskId" to taskId)
            ),
            headersProducer = aiBeautyNewHeadersProvider,
            block = { headers -> aiBeautyNewGetTaskResultAction(taskId)(headers) as TaskResult }
        )
    }

    // Suspends until the remote task reports success, the task info call fails or the polls run out
    private suspend fun waitTaskSuccess(taskId: String): RemoteResult<Unit> {
        // Runs the polling on the Default dispatcher; pollTaskSuccess receives the taskId and
        // decides when the wait ends.
        return withContextWithExceptionHandler(dispatcherProvider.Default) {
            pollTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun aiBeautyWaitTaskSuccess(taskId: String): RemoteResult<Unit> {
        // Same wrapper as waitTaskSuccess, but polls the ai beauty task status.
        return withContextWithExceptionHandler(dispatcherProvider.Default) {
            waitAiBeautyTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun aiBeautyNewWaitTaskSuccess(taskId: String): RemoteResult<Unit> {
        // Same wrapper as waitTaskSuccess, but polls the ai beauty new task status.
        return withContextWithExceptionHandler(dispatcherProvider.Default) {
            waitAiBeautyNewTaskSuccess(
                taskId = taskId
            )
        }
    }

    private suspend fun hairEditWaitTaskSuccess(taskId: String): RemoteResult<Unit> {
        return withContextWithExceptionHandler(dispatcherProvider.Default) {
            // The service is passed with a qualified this, because inside the withContext block a
            // plain this is the coroutine scope.
            HairEditWaitTaskSuccess(this@RemoteApiServiceImpl, taskId)()
        }
    }

    internal suspend fun <T> aiBeautySafeApiCall(
        info: LogData.Info,
        headersProducer: RemoteApiHeadersProvider,
        block: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> {
        // The info is added before the call, so the entry is written whether the call succeeds or
        // fails.
        logManager.addTextToLastLog(info)
        return executeSafeApiCall(headersProducer, block)
    }

    private suspend fun <T> hairEditSafeApiCall(
        block: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> {
        // Adds an info entry with no params before every hair edit call, then always runs with
        // hairEditHeadersProvider.
        logManager.addTextToLastLog(LogData.Info("", null))
        return executeSafeApiCall(hairEditHeadersProvider, block)
    }

/**
 * Runs on the io dispatcher; RemoteApiServiceImplExecuteSafeApiCall fetches the headers and runs
 * the block (once more with fresh headers after a 401), so a Throwable from either comes back as
 * RemoteResult.Error instead of being thrown to the caller.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> executeSafeApiCall(
        headersProvider: RemoteApiHeadersProvider,
        apiCall: suspend (Map<String, String>) -> T,
    ): RemoteResult<T> = withContextWithExceptionHandler(dispatcherProvider.IO) {
        // Here this is the coroutine scope given by withContext, passed to invoke, while the
        // service is passed by qualified this; the outcome is cast back to RemoteResult<T>, which
        // is why the unchecked warning is suppressed.
        RemoteApiServiceImplExecuteSafeApiCall(headersProvider, apiCall, this@RemoteApiServiceImpl)(this)
    } as RemoteResult<T>

    /**
     * Maps a Throwable to an Error: an HttpException keeps its status code, e.g. a 404 becomes
     * HttpError(404, exception, EditorToolTypes.UNDEFINED); any other Throwable becomes
     * InternalServerError wrapping it.
     */
    internal fun Throwable.toRemoteResult(): RemoteResult.Error {
        if (this is HttpException) {
            return RemoteResult.Error(RemoteError.HttpError(code(), this, EditorToolTypes.UNDEFINED))
        }
        return RemoteResult.Error(RemoteError.InternalServerError(this))
    }
}
