/*
 * Suspending contract for a task-based image backend. Files are uploaded to get ids, and inpaint,
 * uncrop and interrogate requests take those ids and return TaskData. Results are later fetched by
 * task id, either through the typed getters or getTaskResult, and tasks can be cancelled. Every
 * call returns a RemoteResult.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.TaskResult
import com.telvivo.m2.network.model.UncropRelativeSize
import com.telvivo.m2.network.model.UploadedFile
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import java.io.File

interface RemoteApiService {

    suspend fun getInpaintResult(taskId: String): RemoteResult<Bitmap?>

    /**
     * imageId and maskId name files already on the backend; the returned task id is then read with
     * getInpaintResult.
     */
    suspend fun requestInpaint(
        imageId: String,
        maskId: String,
        config: RemoteInpaintConfig,
    ): RemoteResult<TaskData?>

    suspend fun getUncropResult(taskId: String): RemoteResult<Bitmap?>

    /**
     * Both negative prompts default to empty, so callers may pass only prompt and size.
     */
    suspend fun requestUncrop(
        imageId: String,
        prompt: String,
        size: UncropRelativeSize,
        sdxlNegativePrompt: String = "",
        sd2NegativePrompt: String = "",
    ): RemoteResult<TaskData?>

    suspend fun getTaskInfo(taskId: String): RemoteResult<TaskData?>

    /** Ask backend to interrogate image. See [getInterrogateResult]. */
    suspend fun requestInterrogate(imageId: String): RemoteResult<TaskData?>

    /** Returns the result of a task started with [requestInterrogate]. */
    suspend fun getInterrogateResult(taskId: String): RemoteResult<String?>

    suspend fun getTaskResult(taskId: String): RemoteResult<TaskResult?>

    /**
     * Carries Unit, so callers only inspect the RemoteResult itself.
     */
    suspend fun cancelTask(taskId: String): RemoteResult<Unit>

    suspend fun uploadFile(file: File): RemoteResult<UploadedFile?>

    /** Only call this if you are sure that you won't need the file anymore. */
    suspend fun deleteFile(fileId: String): RemoteResult<FileMetadata?>

    /**
     * Fetches a stored file by id and decodes it as a Bitmap.
     */
    suspend fun getFile(fileId: String): RemoteResult<Bitmap?>
}
