/*
 * Implements FileStorage by turning each request into a task object and running it in the context
 * returned by scope.io(). Most operations go through execute, which wraps the task and a short
 * label such as "submit" or "upload" in a SuspendStepWorker before running it. writeString and
 * upload instead wrap a ResultFileTask in a TaskContinuation and run that directly.
 * withAuthHeaders fetches headers through retryPolicy and either runs the given block with them or
 * logs and throws.
 */
package unnamed

import java.io.File

class FileTransferClient(
    val client: ApiClient,
    val store: LocalStore,
    val scope: DispatcherProvider,
    val retryPolicy: DelegatingHandler
) : FileStorage {

    suspend fun <T> withAuthHeaders(
        forceRefresh: Boolean,
        block: suspend (Map<String, String>) -> T
    ): T? {
        // On success the block receives the header map and its result is returned; a failure is
        // logged under the StyleGenApi tag and raised as AuthFailedException carrying the error's
        // reason, so a failure never comes back as null.
        return when (val result = retryPolicy.requestAuthHeaders(forceRefresh)) {
            is ApiSuccess ->
                block(result.value)
            is ApiFailure -> {
                LogRegistry.logger.tag("StyleGenApi")
                LogRegistry.logger.log(
                    "no auth headers (forceRefresh=%s): %s",
                    forceRefresh,
                    result.error
                )
                throw AuthFailedException(result.error.reason)
            }
            else -> {
                // Any other result type reaches Logger5.unreachable and the method returns null.
                Logger5.unreachable()
                null
            }
        }
    }

    override suspend fun request(
        image: ImageFeature,
        style: String?,
        overlayImageUrl: String?,
        gender: Gender
    ): Any? = execute("submit", CoroutineTaskLambda(this, image, style, overlayImageUrl, gender, null, 9, false))

    override suspend fun fetchByUrl(url: String): Any? = execute(
        label = "taskState",
        block = FetchTaskFlow(this, url, null, 25)
    )

    override suspend fun store(fileId: String): Any? = execute(
        label = "resultFileId",
        block = ResultFileTask(this, fileId, null, 3)
    )

    override suspend fun readString(url: String): Any? = execute(
        label = "download",
        block = ResultFileTask(this, url, null, 2)
    )

    override suspend fun uploadFile(file: File): Any? = execute(
        label = "upload",
        block = TaskContinuation(file, this, null, 12)
    )

    /**
     * The label travels with the block into SuspendStepWorker, and the whole step runs inside the
     * context from scope.io().
     */
    suspend fun execute(
        label: String,
        block: Function2<Any?, Any?, Any?>
    ): Any? = CoroutineRunner.runWithContext(scope.io(), SuspendStepWorker(this, block, label, null, 2))
    
    /**
     * Unlike the methods above, these two skip execute and its label, and return nothing.
     */
    override suspend fun writeString(url: String) {
        CoroutineRunner.runWithContext(
            scope.io(),
            TaskContinuation(ResultFileTask(this, url, null, 0), this, null, 11)
        )
    }

    override suspend fun upload(url: String) {
        CoroutineRunner.runWithContext(
            scope.io(),
            TaskContinuation(ResultFileTask(this, url, null, 1), this, null, 11)
        )
    }
}
