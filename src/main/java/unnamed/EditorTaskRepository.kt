/*
 * Caches remote ids per image key so that repeated requests reuse them instead of calling the API
 * again. Each public Flow method only wraps a factory object in a TaskRequest. The suspend helpers
 * write an image or bitmap to a temporary file on the dispatcher from dispatchers.provider(),
 * upload it through imageApi, store the returned id under ImageData.key and then delete the file.
 * Task creation builds on the image id: getOrCreateTask calls createTask, which calls
 * getOrUploadImage, which uploads only when imageIds has no entry for the key. Cancel, delete and
 * take operations read these maps and return NoTaskRegisteredError when no id is stored.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.UploadedFile
import java.io.File
import kotlinx.coroutines.withContext

/**
 * [TaskRepository] implementation that uploads images through [ApiService]
 * and caches the returned ids per image key.
 */
internal class EditorTaskRepository(
    private val imageApi: ApiService,
    private val dispatchers: CoroutineDispatchers,
    private val fileStore: ToolStyleRegistry
) : TaskRepository {

    // Maps of source-image key → various tool-specific IDs.
    private val imageIds = LinkedHashMap<String, String>()
    /**
     * Filled by createTask with TaskData.taskId and read first by getOrCreateTask.
     */
    private val taskIds = LinkedHashMap<String, String>()
    /**
     * Filled by uploadAndCacheId from fetchRemoteId and read first by getOrCreateTaskByKey.
     */
    private val remoteIds = LinkedHashMap<String, String>()
    private val secondaryTaskIds = LinkedHashMap<String, String>()
    /**
     * deleteImage deletes the taskKey of the entry whose key matches the image.
     */
    private val pendingEntries = LinkedHashMap<String, PendingEntry>()
    /**
     * Written by uploadForUploadedId and removed by takeUploadedTask, so each stored id can be
     * taken once.
     */
    private val uploadedImageIds = LinkedHashMap<String, String>()
    private val pendingKeys = ArrayList<String?>()
    /**
     * deleteImage passes the value for the image key to deleteCachedRemoteId.
     */
    private val cacheKeys = LinkedHashMap<String, String>()
    /**
     * deleteImage passes the value for the image key to deleteFileByName.
     */
    private val fileNames = LinkedHashMap<String, String>()

    override fun optionsFlow(
        context: Context, image: ImageData?, options: ImageOptions?, toolSource: ToolSource
    ): TaskRequest = TaskRequest(
        CoroutineTaskLambda(
            this,
            image,
            options,
            toolSource,
            context,
            null,
            6,
            false
        )
    )

    /**
     * Same factory as secondaryTaskFlowById, differing only in the final argument.
     */
    override fun remoteFlowById(id: String): TaskRequest =
        TaskRequest(ByIdFlowFactory(this, id, null, 0))

    override fun secondaryTaskFlowById(id: String): TaskRequest =
        TaskRequest(ByIdFlowFactory(this, id, null, 1))

    override fun imageIdFlowByKey(id: String): TaskRequest {
        val f = ByKeyFlowFactory(this, id, null, 1)
        return TaskRequest(f)
    }

    /**
     * Writes the bitmap to a file off the caller's dispatcher, uploads it and deletes the file
     * after the response; no id is cached.
     */
    private suspend fun uploadBitmap(ctx: Context, stream: Bitmap): TaskResult {
        val tmp: File = withContext(dispatchers.provider())  {
            fileStore.writeBitmapToFile(ctx, stream)
        }
        val resp: TaskResult = imageApi.uploadFile(tmp)
        if (tmp.exists()) tmp.delete()
        return resp
    }

    override fun uploadBitmapFlow(ctx: Context, bmp: Bitmap): TaskRequest =
        TaskRequest(BackgroundTaskCoroutine(this, ctx, bmp, null, 13))

    override fun imageFlow(ctx: Context?, img: ImageData): TaskRequest =
        TaskRequest(ImageFlowTask(this, ctx, img, null))

    /** Uploads the image and stores the returned upload id under the image key. */
    private suspend fun uploadForUploadedId(ctx: Context, img: ImageData): TaskResult {
        val f: File = withContext(dispatchers.provider())  { fileStore.writeImageToFile(ctx, img) }
        val r: TaskResult =  imageApi.uploadFileWithMetadata(f)
        // Only a success stores the id; after a failure, takeUploadedTask for this key returns
        // NoTaskRegisteredError.
        if (r is TaskSuccess<*>) {
            uploadedImageIds[img.key] = (r.value as UploadedFile).metadata.imageId
        }
        if (f.exists()) f.delete()
        return r
    }

    override fun uploadedIdFlow(key: String): TaskRequest =
        TaskRequest(BackgroundTaskCoroutine(this, key, null, 14))

    suspend fun getOrCreateTaskByKey(key: String): TaskResult {
        // A cache hit returns with no network call, so a second call for "k" returns the id stored
        // by the first.
        remoteIds[key]?.let { cached -> return TaskSuccess(cached) }
        return when (val r = uploadAndCacheId(key)) {
            is TaskSuccess<*> -> TaskSuccess(r.value)
            is TaskFailure -> r
        }
    }

    override fun taskFlowById(id: String): TaskRequest =
        TaskRequest(ByKeyFlowFactory(this, id, null, 2))

    private suspend fun createTask(ctx: Context, img: ImageData): TaskResult {
        val r = getOrUploadImage(ctx, img)
        // A failed upload returns early, so createTaskForImage is never called without an image
        // id.
        val imageId = when (r) {
            is TaskSuccess<*> -> r.value as String
            is TaskFailure -> return r
        }
        val taskResp = imageApi.createTaskForImage(imageId)
        if (taskResp is TaskSuccess<*>) {
            // Register the returned task id under the source key
            taskIds[img.key] = (taskResp.value as TaskData).taskId
        }
        return taskResp
    }

    override fun backgroundTaskFlow(key: String, value: String): TaskRequest =
        TaskRequest(BackgroundTaskCoroutine(this, key, value, null, 12))

    private suspend fun uploadAndCacheId(key: String): TaskResult {
        val r: TaskResult = imageApi.fetchRemoteId(key)
        if (r is TaskSuccess<*>) {
            remoteIds[key] = r.value as String
        }
        return r
    }

    override fun taskFlowByKey(key: String): TaskRequest {
        val f = ByKeyFlowFactory(this, key, null, 0)
        return TaskRequest(f)
    }

    override fun multiInputFlow(
        ctx: Context, a: ImageData, b: ImageData, c: ImageData, toolType: EditorToolTypes
    ): TaskRequest {
        val f = HairEditFlow(this, toolType, ctx, c, a, b, null)
        return TaskRequest(f)
    }

    override fun blendFlow(
        ctx: Context, a: ImageData, b: ImageData, toolType: EditorToolTypes
    ): TaskRequest =
        BlendTaskFlow(this, toolType, ctx, a, b, null, 0).let(::TaskRequest)

    override fun blendTaskFlow(
        ctx: Context, a: ImageData?, b: ImageData?, toolType: EditorToolTypes
    ): TaskRequest =
        BlendTaskFlow(this, toolType, ctx, a, b, null, 1).let(::TaskRequest)

    /**
     * Both modes write into the same imageIds map, so a MASK upload replaces an INPAINT id stored
     * for the same key.
     */
    suspend fun uploadWithMode(ctx: Context, img: ImageData, size: Int?, mode: UploadMode): TaskResult {
        val f: File = withContext(dispatchers.provider())  {
            fileStore.writeBitmapToFile(ctx, img, size)
        }
        val r: TaskResult = when (mode) {
            UploadMode.INPAINT -> imageApi.uploadImage(f)
            UploadMode.MASK -> imageApi.uploadMask(f)
        }
        if (r is TaskSuccess<*>) {
            imageIds[img.key] = (r.value as UploadedFile).metadata.imageId
        }
        if (f.exists()) f.delete()
        return r
    }

    override fun listenerFlow(
        ctx: Context?, img: ImageData, listener: ActivityUtils?
    ): TaskRequest =
        TaskRequest(CoroutineTaskLambda(this, ctx, img, listener, null, 7))

    /**
     * Passes the key straight to the API, unlike takeUploadedTask, which first looks up the stored
     * upload id.
     */
    override suspend fun fetchByKey(key: String) =
        imageApi.fetchUploadedTask(key)

    suspend fun getOrCreateTask(ctx: Context, img: ImageData): TaskResult {
        // Returns the bare task id string, whether it comes from the cache or from TaskData.taskId
        // after creation.
        taskIds[img.key]?.let { return TaskSuccess(it) }
        return when (val resp = createTask(ctx, img)) {
            is TaskSuccess<*> -> TaskSuccess((resp.value as TaskData).taskId)
            is TaskFailure -> resp
        }
    }

    private suspend fun getOrUploadImage(
        ctx: Context, img: ImageData, size: Int? = null, mode: UploadMode = UploadMode.INPAINT
    ): TaskResult {
        // size and mode only matter on a cache miss: once an INPAINT id is cached, a MASK request
        // for that key returns the same id without uploading.
        imageIds[img.key]?.let { return TaskSuccess(it) }
        return when (val resp = uploadWithMode(ctx, img, size, mode)) {
            is TaskSuccess<*> -> TaskSuccess((resp.value as UploadedFile).metadata.imageId)
            is TaskFailure -> resp
        }
    }

    override suspend fun cancelImageTask(
        img: ImageData, toolType: EditorToolTypes, removeEntry: Boolean
    ): TaskResult {
        val id = imageIds[img.key] ?: return TaskFailure(NoTaskRegisteredError(toolType))
        val cancelled = imageApi.removeRemoteTask(id)
        // The entry is removed after the API call whatever that call returned.
        if (removeEntry) imageIds.remove(img.key)
        return cancelled
    }

    override suspend fun deleteImageTask(
        img: ImageData, toolType: EditorToolTypes, removeEntry: Boolean
    ): TaskResult {
        val id = imageIds[img.key] ?: return TaskFailure(NoTaskRegisteredError(toolType))
        val deleted = imageApi.deleteTask(id)
        // As in cancelImageTask, removal does not depend on whether deleteTask succeeded.
        if (removeEntry) imageIds.remove(img.key)
        return deleted
    }

    override suspend fun takeUploadedTask(
        img: ImageData, toolType: EditorToolTypes
    ): TaskResult {
        val id = uploadedImageIds[img.key]
            ?: return TaskFailure(NoTaskRegisteredError(toolType))
        val task = imageApi.fetchUploadedTask(id)
        // The id is dropped even when the fetch failed, so a second call for this key returns
        // NoTaskRegisteredError.
        uploadedImageIds.remove(img.key)
        return task
    }

    /**
     * uploadedImageIds, cacheKeys and fileNames are not cleared here, so their entries survive
     * this call.
     */
    override fun clear() {
        imageIds.clear()
        taskIds.clear()
        pendingEntries.clear()
        remoteIds.clear()
        secondaryTaskIds.clear()
    }

    // Deletes every remote resource registered for this image.
    override suspend fun deleteImage(img: ImageData) {
        // Deletes the remote tasks but leaves the entries in the maps.
        for (map in arrayOf(taskIds, secondaryTaskIds)) {
            val key = map[img.key]
            if (key != null) imageApi.deleteTaskById(key)
        }
        // Copies the map and drops every other key, so at most one entry is left because map keys
        // are unique.
        val pending = LinkedHashMap(pendingEntries).apply { entries.removeAll { it.key != img.key } }
        pending.forEach { imageApi.deleteTaskById(it.value.taskKey) }

        val caches = LinkedHashMap(cacheKeys).apply { entries.removeAll { it.key != img.key } }
        // Same filtering as above, applied to cache ids.
        caches.forEach { imageApi.deleteCachedRemoteId(it.value) }

        val files = LinkedHashMap(fileNames).apply { entries.removeAll { it.key != img.key } }
        // Same filtering as above, applied to file names.
        files.forEach { imageApi.deleteFileByName(it.value) }
    }

    /**
     * Selects uploadImage or uploadMask in uploadWithMode.
     */
    enum class UploadMode {
        INPAINT, MASK
    }
}
