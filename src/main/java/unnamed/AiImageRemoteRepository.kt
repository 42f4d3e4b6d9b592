/*
 * Implements the remote AI image API by wrapping each server call in a request lambda and running
 * it on the IO dispatcher under one of four TaggedDelegate policies. Each public method builds a
 * log description with describeRequest, logs it directly or through an executor, then hands the
 * lambda to executeOnIo, either directly or through one of its two logging wrappers. Result
 * getters first run a task-wait lambda on the default dispatcher, so the fetch starts only after
 * that returns. Methods that start a task save the returned task id in taskStore on success, and
 * toFailure maps thrown errors to TaskFailure kinds.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.UncropRelativeSize
import java.io.File
import java.io.InterruptedIOException
import kotlin.coroutines.Continuation

/**
 * Each method picks one of the four TaggedDelegate values (primary, upload, task, fallback) and
 * passes it to executeOnIo with its lambda; changing which one a method uses changes what
 * SuspendBlockRunner receives for that call.
 */
class AiImageRemoteRepository(
    val apiService: HttpClient,
    val dispatchers: CoroutineDispatchers,
    val primaryRetryPolicy: TaggedDelegate,
    val taskStore: TaskStore,
    val configProvider: BitmapSource,
    val fileStore: StyleStore,
    val uploadRetryPolicy: TaggedDelegate,
    val taskRetryPolicy: TaggedDelegate,
    val fallbackRetryPolicy: TaggedDelegate
) : ApiService {

    suspend fun <T> executeOnIo(
        operationName: TaggedDelegate,
        action: Function2<Any?, Continuation<Any?>, Any?>
    ): T {
        // SuspendBlockRunner gets the delegate, the action and this repository, and
        // CoroutineBuilders.runOn is given the IO dispatcher to run it on.
        return CoroutineBuilders.runOn(this.dispatchers.io(), SuspendBlockRunner(operationName, action, this, null, 25))
    }

    suspend fun <T> executeUnlessBlank(
        message: String,
        taskType: TaggedDelegate,
        operation: Function2<Any?, Continuation<Any?>, Any?>
    ): T {
        // Callers that have already logged pass an empty string, so this check stops a second,
        // empty log line.
        if (!message.isBlank()) {
            AppLogger.tree.log(message)
        }
        return executeOnIo(taskType, operation)
    }

    suspend fun <T> logAndExecute(
        message: String,
        operationName: TaggedDelegate,
        action: Function2<Any?, Continuation<Any?>, Any?>
    ): T {
        // Unlike executeUnlessBlank, this always logs, even an empty message.
        AppLogger.tree.log(message)
        return executeOnIo(operationName, action)
    }

    suspend fun pollTaskUntilDone(taskId: String) {
        // Uses the default dispatcher rather than IO and returns only after the wait lambda
        // returns; the result getters call this before fetching, so the fetch follows the wait.
        CoroutineBuilders.runOn(this.dispatchers.default, TaskWaitLambda(this, taskId, null, 3))
    }

    override suspend fun cancelAiTask(taskId: String): TaskResult<Nothing> {
        // The description goes to logAndExecute, which logs it before running the cancel under
        // taskRetryPolicy.
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new cancel task to server", mapOf(Pair("taskId", taskId)))
        val request = TaskRequestLambda(this, taskId, null, 2)
        return logAndExecute(taskType, taskRetryPolicy, request)
    }

    override suspend fun requestInpaint(
        imageId: String,
        maskId: String,
        prompt: String,
        params: DiffusionRequest,
        requestId: BitmapList
    ): TaskResult<TaskData> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call request inpaint to server", mapOf(Pair("maskId", maskId), Pair("imageId", imageId))))
        val request = CoroutineTaskLambda(this, imageId, maskId, prompt, params, null, 5, false)
        // The empty message skips logging inside executeUnlessBlank because the description was
        // logged above; the prompt is sent to the server but left out of the log.
        val result: TaskResult<TaskData> = executeUnlessBlank("", fallbackRetryPolicy, request)
        // Only a TaskSuccess links requestId to the new task id in taskStore; on failure nothing
        // is saved and the failure is returned unchanged.
        if (result is TaskSuccess) {
            val record = BitmapList.withTaskId(requestId, result.data.taskId)
            taskStore.save(record)
        }
        return result
    }

    override suspend fun getFile(fileId: String, fileName: String): TaskResult<ByteArray> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call get file to server", mapOf(Pair("fileId", fileId))))
        val request = FileRequestLambda(this, fileId, fileName, null, 1)
        return executeUnlessBlank("", fallbackRetryPolicy, request)
    }

    override suspend fun requestInpaintAndRecord(
        imageId: String,
        maskId: String,
        params: DiffusionRequest,
        requestId: BitmapList
    ): TaskResult<TaskData> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call request inpaint to server", mapOf(Pair("maskId", maskId), Pair("imageId", imageId))))
        val request = InpaintLambda(this, imageId, maskId, params, null, 1)
        // Same flow as requestInpaint but without a prompt, under primaryRetryPolicy and without a
        // logging wrapper.
        val result: TaskResult<TaskData> = executeOnIo(primaryRetryPolicy, request)
        if (result is TaskSuccess) {
            val record = BitmapList.withTaskId(requestId, result.data.taskId)
            taskStore.save(record)
        }
        return result
    }

    override suspend fun requestFaceBeautifier(
        imageId: String,
        presetId: String,
        faces: EditorToolTypes2,
        beautyConfig: BitmapList
    ): TaskResult<TaskData> {
        // The log also carries outFormat from faces, next to the image and preset ids.
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new request face beautifier to server", mapOf(Pair("imageId", imageId), Pair("presetId", presetId), Pair("outFormat", faces.outFormat)))
        val request = BackgroundTaskCoroutine(this, imageId, presetId, faces, null, 11)
        val result: TaskResult<TaskData> = logAndExecute(taskType, taskRetryPolicy, request)
        if (result is TaskSuccess) {
            val record = BitmapList.withTaskId(beautyConfig, result.data.taskId)
            taskStore.save(record)
        }
        return result
    }

    override suspend fun getAiBeautyResult(taskId: String): TaskResult<ByteArray> {
        // The wait on the default dispatcher must finish before the result request starts; this
        // download runs under uploadRetryPolicy.
        CoroutineBuilders.runOn(this.dispatchers.default, TaskWaitLambda(this, taskId, null, 1))
        val taskType = AiImageRemoteRepository.describeRequest("Call get ai beauty result to server", mapOf(Pair("taskId", taskId)))
        val request = TaskRequestLambda(this, taskId, null, 0)
        return logAndExecute(taskType, uploadRetryPolicy, request)
    }

    override suspend fun deleteFile(fileId: String): TaskResult<Boolean> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call delete file to server", mapOf(Pair("fileId", fileId))))
        val request = TaskRequestLambda(this, fileId, null, 9)
        return executeUnlessBlank("", fallbackRetryPolicy, request)
    }

    override suspend fun deleteFileNow(fileId: String): TaskResult<Boolean> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call delete file to server", mapOf(Pair("fileId", fileId))))
        val request = TaskRequestLambda(this, fileId, null, 8)
        // Differs from deleteFile only in how TaskRequestLambda is built and in using
        // primaryRetryPolicy instead of fallbackRetryPolicy.
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun getAiTaskResult(taskId: String): TaskResult<Nothing> {
        // Waits for the task before asking for its result, the same order as getAiBeautyResult,
        // but under taskRetryPolicy.
        CoroutineBuilders.runOn(this.dispatchers.default, TaskWaitLambda(this, taskId, null, 0))
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new get task result to server", mapOf(Pair("taskId", taskId)))
        val request = TaskRequestLambda(this, taskId, null, 5)
        return logAndExecute(taskType, taskRetryPolicy, request)
    }

    override suspend fun processImage(image: File): TaskResult<TaskData> {
        val name = image.name
        // Only the file name goes into the log, not its path or contents.
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty process image to server", mapOf(Pair("file", name)))
        val request = FileUploadLambda(image, this, null, 1)
        return logAndExecute(taskType, uploadRetryPolicy, request)
    }

    override suspend fun requestUncrop(
        imageId: String,
        prompt: String,
        direction: UncropRelativeSize,
        aspectRatio: String,
        height: String
    ): TaskResult<Nothing> {
        // The five values are logged in this order, with direction shown through its toString.
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call request uncrop to server", mapOf(Pair("imageId", imageId), Pair("prompt", prompt), Pair("size", direction.toString()), Pair("sdxlNegativePrompt", aspectRatio), Pair("sd2NegativePrompt", height))))
        val request = UncropRequestLambda(this, imageId, prompt, direction, aspectRatio, height, null)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun getInpaintTaskResultAi(taskId: String): TaskResult<InpaintResponse> {
        CoroutineBuilders.runOn(this.dispatchers.default, TaskWaitLambda(this, taskId, null, 2))
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new get task result to server", mapOf(Pair("taskId", taskId)))
        val request = TaskRequestLambda(this, taskId, null, 11)
        // Here the description itself is passed as the message, so executeUnlessBlank does the
        // logging.
        return executeUnlessBlank(taskType, fallbackRetryPolicy, request)
    }

    override suspend fun getInpaintResult(taskId: String): TaskResult<InpaintResponse> {
        // This getter builds its log line with concatStrings rather than describeRequest, so the
        // task id follows the text directly instead of in parentheses.
        AppLogger.tree.log(ParamUtils.concatStrings("Call get inpaint to server. TaskId: ", taskId))
        pollTaskUntilDone(taskId)
        val request = TaskRequestLambda(this, taskId, null, 12)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun requestInterrogate(imageId: String): TaskResult<InterrogateResponse> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call request interrogate to server", mapOf(Pair("imageId", imageId))))
        val request = TaskRequestLambda(this, imageId, null, 17)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun deleteRemoteFile(fileId: String): TaskResult<Boolean> {
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new delete file from server", mapOf(Pair("fileId", fileId)))
        val request = TaskRequestLambda(this, fileId, null, 3)
        return logAndExecute(taskType, taskRetryPolicy, request)
    }

    override suspend fun uploadFile(image: File): TaskResult<TaskData> {
        val name = image.name
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call upload file to server", mapOf(Pair("file", name))))
        val request = FileUploadLambda(image, this, null, 2)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun uploadFileNow(image: File): TaskResult<TaskData> {
        val name = image.name
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call upload file to server", mapOf(Pair("file", name))))
        val request = FileUploadLambda(image, this, null, 3)
        // Same upload as uploadFile but under fallbackRetryPolicy, with logging done above instead
        // of in the executor.
        return executeUnlessBlank("", fallbackRetryPolicy, request)
    }

    override suspend fun uploadAiFile(image: File): TaskResult<TaskData> {
        val name = image.name
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new upload file to server", mapOf(Pair("file", name)))
        val request = FileUploadLambda(image, this, null, 0)
        // processImage uploads through the same kind of lambda but under uploadRetryPolicy; this
        // one uses taskRetryPolicy.
        return logAndExecute(taskType, taskRetryPolicy, request)
    }

    override suspend fun cancelTask(taskId: String): TaskResult<Unit> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call cancel task to server", mapOf(Pair("taskId", taskId))))
        val request = TaskRequestLambda(this, taskId, null, 7)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun getUncropResult(taskId: String): TaskResult<UncropResponse> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call get uncrop result to server", mapOf(Pair("taskId", taskId))))
        // The wait runs before the uncrop result is requested, so a caller gets the result only
        // after the wait returns.
        pollTaskUntilDone(taskId)
        val request = TaskRequestLambda(this, taskId, null, 16)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun cancelAiTaskNow(taskId: String): TaskResult<Nothing> {
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new cancel task to server", mapOf(Pair("taskId", taskId)))
        val request = TaskRequestLambda(this, taskId, null, 6)
        // Unlike cancelAiTask, the description is logged by executeUnlessBlank and the call uses
        // fallbackRetryPolicy.
        return executeUnlessBlank(taskType, fallbackRetryPolicy, request)
    }

    override suspend fun getInterrogateResult(taskId: String): TaskResult<InterrogateResponse> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call get interrogate result to server", mapOf(Pair("taskId", taskId))))
        pollTaskUntilDone(taskId)
        val request = TaskRequestLambda(this, taskId, null, 14)
        return executeOnIo(primaryRetryPolicy, request)
    }

    override suspend fun requestInpaintNow(
        imageId: String,
        maskId: String,
        params: DiffusionRequest,
        requestId: BitmapList
    ): TaskResult<TaskData> {
        AppLogger.tree.log(AiImageRemoteRepository.describeRequest("Call request inpaint to server", mapOf(Pair("maskId", maskId), Pair("imageId", imageId))))
        // Identical to requestInpaintAndRecord apart from how InpaintLambda is constructed,
        // including the save to taskStore on success.
        val request = InpaintLambda(this, imageId, maskId, params, null, 0)
        val result: TaskResult<TaskData> = executeOnIo(primaryRetryPolicy, request)
        if (result is TaskSuccess) {
            val record = BitmapList.withTaskId(requestId, result.data.taskId)
            taskStore.save(record)
        }
        return result
    }

    override suspend fun getInpaintResultNow(taskId: String): TaskResult<InpaintResponse> {
        AppLogger.tree.log(ParamUtils.concatStrings("Call get inpaint to server. TaskId: ", taskId))
        pollTaskUntilDone(taskId)
        val request = TaskRequestLambda(this, taskId, null, 13)
        return executeOnIo(primaryRetryPolicy, request)
    }

    /**
     * Parameters come as (fileName, fileId), the reverse of getFile, yet both pass fileId first to
     * FileRequestLambda, so callers must follow each signature as written.
     */
    override suspend fun getAiFile(fileName: String, fileId: String): TaskResult<ByteArray> {
        val taskType = AiImageRemoteRepository.describeRequest("Call ai beauty new get file from server", mapOf(Pair("fileId", fileId)))
        val request = FileRequestLambda(this, fileId, fileName, null, 0)
        return logAndExecute(taskType, taskRetryPolicy, request)
    }

    companion object {
        // Appends the parameters to the message as "(key=value, ...)"
        @JvmStatic
        fun describeRequest(message: String, params: Map<String, *>): String {
            // With no parameters the message is returned unchanged, without empty parentheses.
            if (params.isEmpty()) {
                return message
            }
            // For "Call delete file to server" with fileId=f1 this gives "Call delete file to
            // server (fileId=f1)"; several entries are joined with ", " in the map's iteration
            // order, which for mapOf is insertion order.
            return message + " (" + params.entries.joinToString(", ") { "${it.key}=${it.value}" } + ")"
        }

        @JvmStatic
        fun toFailure(repository: AiImageRemoteRepository, error: Throwable): TaskFailure {
            // ApiException is checked first and keeps its error code, becoming a ServerError
            // tagged with the DEFAULT tool type name.
            if (error is ApiException) {
                return TaskFailure(ServerError(error.code, error, EditorToolTypes.DEFAULT.typeName()))
            }
            // InterruptedIOException also covers SocketTimeoutException, so socket timeouts become
            // a TimeoutError.
            if (error is InterruptedIOException) {
                return TaskFailure(TimeoutError(EditorToolTypes.DEFAULT.typeName()))
            }
            // Any other throwable is wrapped as-is in a GenericError.
            return TaskFailure(GenericError(error))
        }
    }
}
