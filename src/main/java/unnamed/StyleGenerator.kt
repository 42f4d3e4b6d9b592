/*
 * Runs one stylization request against StylizeAPI and turns every outcome into a GenerationResult.
 * The calls share a GenerationTask: runWorkflow sets taskId, the poll loop sets finished, and
 * fetchBytes or submit set resultKey. The finally block in generate reads that state to clean up,
 * so the order matters. A taskId must exist before polling starts, and a resultKey must be
 * recorded before anything can fail after the store call. Every API error passes through
 * toFailure, except errors during polling, which are first checked to see whether they can be
 * retried.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * [StyleGenerationService] backend.
 *
 * Pipeline per generate(): upload the input image (or reuse an earlier upload) -> submit the task ->
 * poll it (2-10s backoff) -> fetch the result bytes. A reused upload that the server rejects is
 * uploaded once more. A single deadline bounds the whole call; afterwards the task is cleaned up on IO.
 */
class StyleGenerationBackend(
    val api: StylizeAPI,
    val enabledSetting: Setting<Boolean>,
) : StyleGenerationService {

    /**
     * Runs the API warm-up on the IO dispatcher so the caller's thread is not blocked.
     */
    override suspend fun warmUp(editorId: String) {
        withContext(Dispatchers.IO) {
            api.warmUp(editorId)
        }
    }

    override suspend fun generate(
        imageFeature: ImageFeature,
        inputImage: UploadedImageSource,
        style: String,
        gender: Gender,
        actionStartingPoint: ActionArgs?,
    ): GenerationResult {
        // A disabled setting returns before the try block, so no task exists and no cleanup runs.
        if (!enabledSetting()) return GenerationResult.Failure(FailureKind.NotConfigured, null)
        val task = GenerationTask().also { it.startedAt = System.currentTimeMillis() }
        Logger.tag("StyleGeneration")
        val reusedImage = inputImage.existing != null
        Logger.info(
            "generate start: type=%s style=%s reusedUpload=%s budget=%d ms",
            imageFeature,
            style,
            reusedImage,
            TOTAL_DEADLINE_MS,
        )
        return try {
            // The single 90,000 ms budget covers the upload, the submission, every poll delay and
            // the final read together.
            val result = withTimeout(TOTAL_DEADLINE_MS) {
                // The callback reaches the caller only for a fresh upload, because a reused image
                // id never enters the upload branch.
                runWorkflow(task, imageFeature, inputImage, style, gender) { imageId ->
                    actionStartingPoint?.imageDownloaded?.invoke(imageId)
                }
            }
            Logger.tag("StyleGeneration")
            Logger.info(
                "generate end: %s after %d ms",
                describe(result), task.elapsedMs(),
            )
            result
        } catch (_: TimeoutCancellationException) {
            // A task still running past the deadline resolves as a failure.
            Logger.tag("StyleGeneration")
            Logger.warn(
                "generate end: TIMEOUT after %d ms (budget %d ms), task=%s finished=%s",
                task.elapsedMs(),
                TOTAL_DEADLINE_MS,
                task.taskId,
                task.finished,
            )
            GenerationResult.Failure(FailureKind.Timeout, null)
        } catch (cancelation: CancellationException) {
            Logger.tag("StyleGeneration")
            Logger.info(
                "generate end: cancelled after %d ms, task=%s",
                task.elapsedMs(),
                task.taskId,
            )
            // The exception is rethrown so that cancellation still reaches the caller's coroutine.
            throw cancelation
        } finally {
            // NonCancellable lets these calls run even after a timeout or cancellation. The
            // finished flag stops a task that reached Ready or Resubmit from being cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                // Remove the stored result and cancel a task that has not finished yet.
                task.resultKey?.let { api.deleteResult(it) }
                val taskId = task.taskId
                if (!task.finished && taskId != null) api.cancelTask(taskId)
            }
        }
    }

    suspend fun runWorkflow(
        task: GenerationTask,
        feature: ImageFeature,
        su: UploadedImageSource,
        style: String,
        gender: Gender,
        uploaded: (String) -> Unit,
    ): GenerationResult {
        // The loop runs at most twice. Only the first pass can have reused set, so a second
        // submission failure always returns.
        var imageId = su.existing
        var reused = imageId != null
        while (true) {
            if (imageId == null) {
                val file = su.fileMaker()
                if (file == null) {
                    Logger.tag("StyleGeneration")
                    Logger.warn(
                        "the upload file could not be written (source returned null) at %d ms",
                        task.elapsedMs(),
                    )
                    return GenerationResult.Failure(FailureKind.Other, "UploadFileError")
                }
                when (val upload = api.uploadFile(file)) {
                    is ServiceResult.Failure -> return toFailure(upload.error)
                    is ServiceResult.Success -> {
                        imageId = upload.value
                        Logger.tag("StyleGeneration")
                        Logger.info("uploaded: imageId=%s at %d ms", imageId, task.elapsedMs())
                        // The hook fires as soon as the upload succeeds, even if the submission
                        // that follows fails.
                        uploaded(imageId)
                    }
                }
            }
            when (val submission = api.request(feature, imageId, style, gender)) {
                is ServiceResult.Success -> {
                    task.taskId = submission.value
                    Logger.tag("StyleGeneration")
                    Logger.info(
                        "submitted: task=%s style=%s at %d ms",
                        task.taskId,
                        style,
                        task.elapsedMs(),
                    )
                    break
                }
                is ServiceResult.Failure -> {
                    val error = submission.error
                    // Only a server error or a 4xx indicates that the reused image id itself was rejected.
                    val rejected = error is ServerError ||
                            (error is StatusCodeError && error.statusCode in 400..499)
                    // With a fresh upload, a 404 returns a failure. With a reused image, a 404
                    // clears the id and uploads again. With a reused image, a network error still
                    // returns a failure.
                    if (!reused || !rejected) {
                        return toFailure(error)
                    }
                    Logger.tag("StyleGeneration")
                    Logger.warn(
                        "reused upload %s rejected (%s): uploading again",
                        imageId,
                        error,
                    )
                    imageId = null
                    reused = false
                }
            }
        }
        // The first poll happens only after a 2,000 ms wait.
        var pollDelay = INITIAL_POLL_INTERVAL_MS
        while (true) {
            delay(pollDelay.milliseconds)
            // The delays grow as 2000, 3000, 4500 and 6750 ms, then 10125 is capped at 10000 ms.
            pollDelay = (pollDelay * 1.5).toLong().coerceAtMost(10_000L)
            // taskId cannot be null here, because the loop above breaks only after assigning it.
            when (val poll = api.fetchByUrl(task.taskId!!)) {
                is ServiceResult.Success -> when (poll.value) {
                    is PollStatus.Pending -> Unit
                    PollStatus.Ready -> {
                        task.finished = true
                        return fetchBytes(task)
                    }
                    PollStatus.Resubmit -> {
                        task.finished = true
                        return submit(task)
                    }
                }
                is ServiceResult.Failure -> {
                    val error = poll.error
                    // Network errors, timeouts and 5xx answers are retried on the next poll.
                    val transient = error is NetworkError.Other || error is NetworkError.Timeout ||
                            (error is StatusCodeError && error.statusCode >= 500)
                    Logger.tag("StyleGeneration")
                    Logger.warn("poll failed (transient=%s): %s", transient, error)
                    // Non-transient errors end the workflow at once. Examples are NoInternet, any
                    // 4xx, ParseError and AuthValuesMissing.
                    if (!transient) return toFailure(error)
                }
            }
        }
    }

    /**
     * Asks the server to store the result, then reads that stored result as the output bytes.
     */
    suspend fun fetchBytes(task: GenerationTask): GenerationResult {
        val stored = api.store(task.taskId!!)
        if (stored is ServiceResult.Failure) return toFailure(stored.error)
        val resultKey = (stored as? ServiceResult.Success)?.value
        // The key is saved before the read, so the cleanup in generate deletes it even when the
        // read fails.
        task.resultKey = resultKey
        return when (val read = api.readString(resultKey!!)) {
            is ServiceResult.Success -> GenerationResult.Success(read.value)
            is ServiceResult.Failure -> toFailure(read.error)
        }
    }

    /**
     * Handles a Resubmit status. It stores the task's result only to record the key for cleanup
     * and returns a Server failure in every case. A ServerError code becomes the subtype, and
     * other errors leave it null.
     */
    suspend fun submit(task: GenerationTask): GenerationResult {
        return when (val stored = api.store(task.taskId!!)) {
            is ServiceResult.Failure -> {
                val error = stored.error
                Logger.tag("StyleGeneration")
                Logger.warn("task failed: %s", error)
                if (error is ServerError) {
                    GenerationResult.Failure(FailureKind.Server, error.code)
                } else {
                    GenerationResult.Failure(FailureKind.Server, null)
                }
            }
            is ServiceResult.Success -> {
                task.resultKey = stored.value
                GenerationResult.Failure(FailureKind.Server, null)
            }
        }
    }

    companion object {
        private const val TOTAL_DEADLINE_MS = 90_000L
        private const val INITIAL_POLL_INTERVAL_MS = 2_000L

        /**
         * Logs only the byte count or the failure kind and subtype, never the image data.
         */
        fun describe(result: GenerationResult): String = when (result) {
            is GenerationResult.Success -> "Success(%d bytes)".format(result.bytes.size)
            is GenerationResult.Failure -> "Failure(kind=%s, subtype=%s)".format(result.kind, result.subtype)
        }

        /**
         * Logs the error and maps it to a failure kind plus an optional subtype. For example, a
         * StatusCodeError of 503 becomes Other with "HttpError 503", and a ServerError keeps its
         * own code.
         */
        fun toFailure(errorReason: ErrorReason): GenerationResult.Failure {
            Logger.tag("StyleGeneration")
            Logger.warn("generation failed: %s", errorReason)
            val (kind, subtype) = when (errorReason) {
                NetworkError.NoInternet -> FailureKind.NoInternet to null
                NetworkError.Timeout -> FailureKind.Timeout to null
                is ServerError -> FailureKind.Server to errorReason.code
                is StatusCodeError -> FailureKind.Other to "HttpError ${errorReason.statusCode}"
                NetworkError.Other -> FailureKind.Other to "NetworkError"
                ParseError -> FailureKind.Other to "MalformedAnswer"
                is AuthValuesMissing -> FailureKind.Other to errorReason.description
            }
            return GenerationResult.Failure(kind, subtype)
        }
    }
}
