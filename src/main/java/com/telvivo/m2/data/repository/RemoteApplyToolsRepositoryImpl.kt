/*
 * Runs remote image-editing jobs (interrogate, uncrop, inpaint, AI beauty and hair edit) through a
 * remote API service. Before a job it writes each bitmap to a temporary JPEG, uploads it and
 * caches the returned file id under the image's key, so later jobs on the same image skip the
 * upload. Task ids are also cached per image key, and interrogate results are cached per task id;
 * cancelAllTasks, clear and the delete methods drop these entries. Uncrop has a required order:
 * upload, then an interrogate task, then its prompt text, then the uncrop request. Each Flow built
 * here emits one RemoteResult, and the first error in a chain is emitted as it stands.
 */
package com.telvivo.m2.data.repository

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.scale
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.core_common.model.RequestsImageData
import com.telvivo.m2.core_common.model.UncropAspectRatio
import com.telvivo.m2.data.di.InpaintConfigProvider
import com.telvivo.m2.network.converter.toUncropRelativeSize
import com.telvivo.m2.network.model.AiBeautyPresetType
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.TaskResult
import com.telvivo.m2.network.model.UploadedFile
import com.telvivo.m2.network.service.RemoteApiServiceImpl
import com.telvivo.m2.network.service.RemoteApiServiceImplDeleteHairEditFile
import com.telvivo.m2.network.service.RemoteApiServiceImplGetHairEditFile
import com.telvivo.m2.network.service.aiBeautyNewDeleteFileAction
import com.telvivo.m2.network.service.aiBeautyNewGetFileAction
import com.telvivo.m2.network.service.processAiBeautyImage
import com.telvivo.m2.network.service.uploadAiBeautyNewFile
import com.telvivo.m2.network.service.uploadHairEditFileBody
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The in-memory maps below are the repository's only state, so results can be reused for as long
 * as one instance lives.
 */
class RemoteApplyToolsRepositoryImpl(
    private val remoteApiService: RemoteApiServiceImpl,
    dispatcherProvider: DispatcherProviderImpl,
    private val inpaintConfigProvider: InpaintConfigProvider
) : RemoteApplyToolsRepository {

    /**
     * Only its IO dispatcher is used, in writeTempFile.
     */
    private val dispatcherProvider: DispatcherProvider = dispatcherProvider

    /**
     * Image key to file id from the general upload; interrogate, uncrop and both inpaint requests
     * share it, so an image is uploaded once for all of them.
     */
    private val imageIds = mutableMapOf<String, String>()
    /**
     * Image key to interrogate task id; getInterrogateTaskId reads it, and cancelAllTasks removes
     * from it.
     */
    private val interrogateTasks = mutableMapOf<String, String>()
    /**
     * Keyed by interrogate task id, not by image key, and holds the text that task returned;
     * getPrompt reads it.
     */
    private val prompts = mutableMapOf<String, String>()
    private val uncropTasks = mutableMapOf<String, String>()
    private val inpaintTasks = mutableMapOf<String, String>()
    /** Uploads to the AI beauty and hair edit servers, which keep their own files. */
    private val aiBeautyImageIds = mutableMapOf<String, String>()
    /**
     * The hair edit image, mask and reference are each cached here under their own key.
     */
    private val hairImageIds = mutableMapOf<String, String>()

    /**
     * Sends cancel requests and drops the cached task ids, so a later getInterrogateResult on the
     * same image starts a new interrogate task.
     */
    override suspend fun cancelAllTasks(imageData: ImageData) {
        val imageKey = imageData.key
        // Only the task maps are touched, so cached uploads and prompts survive a cancel and the
        // next request reuses them.
        listOf(interrogateTasks, uncropTasks, inpaintTasks).forEach { map ->
            map.remove(imageKey)?.let { id ->
                remoteApiService.cancelTask(id)
            }
        }
    }

    /**
     * Empties every cache locally without cancelling tasks or deleting server-side files.
     */
    override fun clear() {
        imageIds.clear()
        aiBeautyImageIds.clear()
        hairImageIds.clear()
        interrogateTasks.clear()
        inpaintTasks.clear()
        prompts.clear()
        uncropTasks.clear()
    }

    override suspend fun deleteImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): RemoteResult<FileMetadata?> {
        // The id is removed before the call, so the entry is gone even if the delete fails; with
        // no cached id the request is still sent.
        val fileId = imageIds.remove(imageData.key) ?: ""
        return remoteApiService.deleteFile(fileId)
    }

    /**
     * Works like deleteImage, but on the hair edit server's id map and with its headers.
     */
    override suspend fun deleteHairImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): RemoteResult<Any?> = remoteApiService.executeSafeApiCall(
        remoteApiService.hairEditHeadersProvider,
        RemoteApiServiceImplDeleteHairEditFile(remoteApiService, hairImageIds.remove(imageData.key) ?: "")
    )

    /**
     * This and the other one-line result getters make one service call and emit its result without
     * caching anything.
     */
    override fun getInpaintRVOResult(taskId: String): Flow<RemoteResult<Bitmap>> = flow {
        emit(remoteApiService.getInpaintRVOResult(taskId))
    }

    override fun getInpaintRVRectangleResult(taskId: String): Flow<RemoteResult<Bitmap>> = flow {
        emit(remoteApiService.getInpaintRVRectangleResult(taskId))
    }

    /**
     * Returns the cached task id if there is one. Otherwise it uploads the image (or reuses its
     * cached file id) and starts a new task. For example, a second call for key "a" makes no
     * network request.
     */
    private suspend fun getInterrogateTaskId(
        context: Context,
        imageData: ImageData
    ): RemoteResult<String> {
        val imageKey = imageData.key
        val taskId = interrogateTasks[imageKey]
        if (taskId != null) {
            return RemoteResult.Success(taskId)
        }

        val result = getInterrogateResponse(context, imageData)
        return when (result) {
            is RemoteResult.Success -> RemoteResult.Success(result.data!!.taskId)
            is RemoteResult.Error -> result
        }
    }

    /**
     * An upload error is returned unchanged and no interrogate request is made; the task id is
     * cached only on success.
     */
    private suspend fun getInterrogateResponse(
        context: Context,
        imageData: ImageData
    ): RemoteResult<TaskData?> {
        val fileIdResult = getUploadFileId(context, imageData)
        val fileId = when (fileIdResult) {
            is RemoteResult.Success -> fileIdResult.data
            is RemoteResult.Error -> return fileIdResult
        }

        val result = remoteApiService.requestInterrogate(fileId)
        if (result is RemoteResult.Success) {
            interrogateTasks[imageData.key] = result.data!!.taskId
        }

        return result
    }

    /**
     * Always asks the server for the result, even when prompts already holds it, and refreshes
     * that cache on success.
     */
    override fun getInterrogateResult(
        context: Context,
        imageData: ImageData
    ): Flow<RemoteResult<String>> = flow {
        val taskIdResult = getInterrogateTaskId(context, imageData)
        val result = when (taskIdResult) {
            is RemoteResult.Success -> getInterrogateResultResponse(taskIdResult.data)
            is RemoteResult.Error -> taskIdResult
        }

        emit(result)
    }

    /**
     * Caches under the task id so a later getPrompt for the same task needs no request.
     */
    private suspend fun getInterrogateResultResponse(taskId: String): RemoteResult<String> {
        val result = remoteApiService.getInterrogateResult(taskId)
        if (result is RemoteResult.Success) {
            prompts[taskId] = result.data
        }

        return result
    }

    override fun getUncropResult(taskId: String): Flow<RemoteResult<Bitmap>> = flow {
        val result = remoteApiService.getUncropResult(taskId)
        emit(result)
    }

    /**
     * Cache hit first; only a miss goes through getUploadFileResponse.
     */
    private suspend fun getUploadFileId(context: Context, imageData: ImageData): RemoteResult<String> {
        val imageKey = imageData.key
        val imageId = imageIds[imageKey]
        if (imageId != null) {
            return RemoteResult.Success(imageId)
        }

        val result = getUploadFileResponse(context, imageData)
        return when (result) {
            is RemoteResult.Success -> RemoteResult.Success(result.data!!.metadata.imageId)
            is RemoteResult.Error -> result
        }
    }

    private suspend fun getUploadFileResponse(
        context: Context,
        imageData: ImageData
    ): RemoteResult<UploadedFile?> {
        // androidx scale resizes to exactly 512 by 512 without keeping the aspect ratio, so
        // 1024x768 becomes 512x512; a main image and its mask therefore arrive at the server at
        // the same size.
        val tempFile = writeTempFile(context, imageData.image.scale(UPLOAD_FILE_WIDTH, UPLOAD_FILE_HEIGHT))
        val result = remoteApiService.uploadFile(tempFile)
        if (result is RemoteResult.Success) {
            imageIds[imageData.key] = result.data!!.metadata.imageId
        }

        // the temporary file is no longer needed once the upload has finished
        if (tempFile.exists()) {
            tempFile.delete()
        }

        return result
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 on the IO dispatcher. The timestamped name is
     * only the temp-file prefix; with a null suffix, File.createTempFile adds ".tmp". If creating
     * or writing the file in the external cache dir throws IOException, it retries in the default
     * temp directory.
     */
    private suspend fun writeTempFile(context: Context, image: Bitmap): File =
        withContext(dispatcherProvider.IO) {
            val fileName = "upload_file_${System.currentTimeMillis()}.jpg"
            val write = { file: File ->
                val out = FileOutputStream(file)
                image.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
                file
            }
            try {
                write(File.createTempFile(fileName, null, context.externalCacheDir))
            } catch (e: IOException) {
                e.printStackTrace()
                write(File.createTempFile(fileName, null))
            }
        }

    /**
     * Writes the bitmap to a temporary jpeg, sends it through upload and deletes the file again;
     * the uploaded file's id is cached under the image key in ids on success.
     */
    private suspend fun uploadTo(
        context: Context,
        imageData: ImageData,
        ids: MutableMap<String, String>,
        upload: suspend (File) -> RemoteResult<UploadedFile>,
    ): RemoteResult<String> {
        // A cached id returns at once, without writing a file.
        ids[imageData.key]?.let { return RemoteResult.Success(it) }
        // Unlike getUploadFileResponse, the bitmap is written at full size, not scaled.
        val tempFile = writeTempFile(context, imageData.image)
        val result = upload(tempFile)
        // Deleted whatever the upload returned.
        tempFile.delete()
        return when (result) {
            is RemoteResult.Success -> RemoteResult.Success(result.data.metadata.imageId.also { ids[imageData.key] = it })
            is RemoteResult.Error -> result
        }
    }

    /**
     * Tools with no entry in the provider's configs get DEFAULT_INPAINT_CONFIG.
     */
    private fun config(toolId: EditorToolTypes): RemoteInpaintConfig =
        inpaintConfigProvider.configs[toolId] ?: DEFAULT_INPAINT_CONFIG

    /**
     * Both inpaint variants share requestInpaint and differ only in which service call they pass
     * in.
     */
    override fun requestInpaintRVO(
        context: Context,
        mainImageData: ImageData,
        maskImageData: ImageData,
        toolId: EditorToolTypes
    ): Flow<RemoteResult<TaskData>> =
        requestInpaint(context, mainImageData, maskImageData, toolId, remoteApiService::requestInpaintRVO)

    override fun requestInpaintRVRectangle(
        context: Application,
        mainImageData: ImageData,
        maskImageData: ImageData,
        toolId: EditorToolTypes
    ): Flow<RemoteResult<TaskData>> =
        requestInpaint(context, mainImageData, maskImageData, toolId, remoteApiService::requestInpaintRVRectangle)

    /**
     * Uploads the main image, then the mask, one after the other; if the main upload fails, the
     * mask is not uploaded. Both file ids stay cached in imageIds under their own keys.
     */
    private fun requestInpaint(
        context: Context,
        mainImageData: ImageData,
        maskImageData: ImageData,
        toolId: EditorToolTypes,
        request: suspend (String, String, RemoteInpaintConfig, RequestsImageData) -> RemoteResult<TaskData>,
    ): Flow<RemoteResult<TaskData>> = flow {
        val mainFileIdResult = getUploadFileId(context, mainImageData)
        val mainFileId = when (mainFileIdResult) {
            is RemoteResult.Success -> mainFileIdResult.data
            is RemoteResult.Error -> {
                emit(mainFileIdResult)
                return@flow
            }
        }

        val maskFileIdResult = getUploadFileId(context, maskImageData)
        val maskFileId = when (maskFileIdResult) {
            is RemoteResult.Success -> maskFileIdResult.data
            is RemoteResult.Error -> {
                emit(maskFileIdResult)
                return@flow
            }
        }

        // The file ids point to the scaled uploads, while RequestsImageData carries the original
        // bitmaps, main first and mask second.
        val result = request(
            mainFileId, maskFileId, config(toolId),
            RequestsImageData(listOf(mainImageData.image, maskImageData.image))
        )
        if (result is RemoteResult.Success) {
            // Stored under the main image's key, so cancelAllTasks on the main image cancels this
            // task.
            inpaintTasks[mainImageData.key] = result.data.taskId
        }

        emit(result)
    }

    override fun requestUncrop(
        context: Context,
        imageData: ImageData,
        uncropData: UncropAspectRatio
    ): Flow<RemoteResult<TaskData?>> = flow {
        // Uploading first fills imageIds, so the upload inside getInterrogateTaskId hits the cache
        // and the image is sent only once.
        val fileIdResult = getUploadFileId(context, imageData)
        val fileId = when (fileIdResult) {
            is RemoteResult.Success -> fileIdResult.data
            is RemoteResult.Error -> {
                emit(fileIdResult)
                return@flow
            }
        }

        val promptIdResult = getInterrogateTaskId(context, imageData)
        val promptId = when (promptIdResult) {
            is RemoteResult.Success -> promptIdResult.data
            is RemoteResult.Error -> {
                emit(promptIdResult)
                return@flow
            }
        }

        // If getInterrogateResult already ran for this task, the prompt comes from the cache;
        // otherwise it is fetched and cached now.
        val promptResult = getPrompt(promptId)
        val prompt = when (promptResult) {
            is RemoteResult.Success -> promptResult.data
            is RemoteResult.Error -> {
                emit(promptResult)
                return@flow
            }
        }

        // Computed from the chosen aspect ratio and the full-size bitmap, not the 512 by 512
        // upload.
        val relativeSize = uncropData.toUncropRelativeSize(imageData.image)
        // Both models get the fixed list of forbidden objects as their negative prompt.
        val sdxlNegativePrompt = FORBIDDEN_OBJECTS
        val sd2NegativePrompt = FORBIDDEN_OBJECTS

        val result = remoteApiService.requestUncrop(
            fileId,
            prompt,
            relativeSize,
            sdxlNegativePrompt,
            sd2NegativePrompt
        )

        if (result is RemoteResult.Success) {
            // Cached so cancelAllTasks for this image can cancel the uncrop.
            uncropTasks[imageData.key] = result.data!!.taskId
        }

        emit(result)
    }

    /**
     * Cache first; on a miss, getInterrogateResultResponse fetches the text and stores it in
     * prompts.
     */
    private suspend fun getPrompt(taskId: String): RemoteResult<String> {
        return prompts[taskId]?.let {
            RemoteResult.Success(it)
        } ?: run {
            val result = getInterrogateResultResponse(taskId)
            when (result) {
                is RemoteResult.Success -> RemoteResult.Success(result.data)
                is RemoteResult.Error -> result
            }
        }
    }

    /**
     * Nothing is cached here: every call writes and uploads the full-size bitmap again. The delete
     * runs only after emit returns, after the collector has handled the result.
     */
    override fun aiBeautyProcessImage(application: Application, bitmap: Bitmap): Flow<RemoteResult<TaskData>> = flow {
        val tempFile = writeTempFile(application, bitmap)
        emit(remoteApiService.executeSafeApiCall(remoteApiService.aiBeautyHeadersProvider) {
            remoteApiService.processAiBeautyImage(tempFile, it)
        })
        tempFile.delete()
    }

    override fun aiBeautyGetResult(taskId: String): Flow<RemoteResult<Bitmap?>> = flow {
        emit(remoteApiService.aiBeautyGetResult(taskId))
    }

    override fun aiBeautyNewRequestFaceBeautifier(
        application: Application,
        imageData: ImageData,
        presetType: AiBeautyPresetType,
        outputFormat: OutFormatType,
    ): Flow<RemoteResult<TaskData>> = flow {
        // uploadTo caches the id in aiBeautyImageIds, so repeated beautifier requests on one image
        // upload it once.
        val fileIdResult = uploadTo(application, imageData, aiBeautyImageIds) { file ->
            remoteApiService.executeSafeApiCall(remoteApiService.aiBeautyNewHeadersProvider) {
                remoteApiService.uploadAiBeautyNewFile(file, it)
            }
        }
        // An upload error is emitted in place of a task, and no beautifier request is made.
        emit(when (fileIdResult) {
            is RemoteResult.Success -> remoteApiService.aiBeautyNewRequestFaceBeautifier(
                fileIdResult.data, presetType.presetId, outputFormat, RequestsImageData(listOf(imageData.image))
            )
            is RemoteResult.Error -> fileIdResult
        })
    }

    override fun aiBeautyNewGetTaskResult(taskId: String): Flow<RemoteResult<TaskResult?>> = flow {
        emit(remoteApiService.aiBeautyNewGetTaskResult(taskId))
    }

    override fun aiBeautyNewGetFile(taskId: String, fileType: String): Flow<RemoteResult<Bitmap>> = flow {
        emit(remoteApiService.executeSafeApiCall(remoteApiService.aiBeautyNewHeadersProvider,
            remoteApiService.aiBeautyNewGetFileAction(fileType, taskId)))
    }

    /**
     * Removes the cached AI beauty id for the image and passes it to the overload below; with no
     * cached id the request is still sent.
     */
    override suspend fun aiBeautyNewDeleteFile(imageData: ImageData, editorToolType: EditorToolTypes): RemoteResult<Unit> =
        aiBeautyNewDeleteFile(aiBeautyImageIds.remove(imageData.key) ?: "")

    /**
     * Sent with the aiBeautyNew headers, like the uploads and file fetches for that server.
     */
    override suspend fun aiBeautyNewDeleteFile(fileType: String): RemoteResult<Unit> =
        remoteApiService.executeSafeApiCall(remoteApiService.aiBeautyNewHeadersProvider,
            remoteApiService.aiBeautyNewDeleteFileAction(fileType))

    /** Waits for the hair edit task, then downloads the file its result names. */
    override fun getHairEditResult(taskId: String): Flow<RemoteResult<Any?>> = flow {
        // If the task status call fails, its error is emitted and no download is tried.
        emit(when (val taskResult = remoteApiService.getHairEditTaskResult(taskId)) {
            is RemoteResult.Success -> remoteApiService.executeSafeApiCall(remoteApiService.hairEditHeadersProvider,
                RemoteApiServiceImplGetHairEditFile(remoteApiService, taskResult.data.result, taskId))
            is RemoteResult.Error -> taskResult
        })
    }

    /**
     * Uploads image, mask and reference in that order, reusing ids cached in hairImageIds. The
     * list order fixes ids[0], ids[1] and ids[2] and the bitmap order in RequestsImageData.
     */
    override fun hairEditProcessImage(
        application: Application,
        imageData: ImageData,
        maskData: ImageData,
        referenceData: ImageData,
        editorToolType: EditorToolTypes,
    ): Flow<RemoteResult<TaskData>> = flow {
        val ids = listOf(imageData, maskData, referenceData).map { data ->
            val id = uploadTo(application, data, hairImageIds) { file ->
                remoteApiService.executeSafeApiCall(remoteApiService.hairEditHeadersProvider) {
                    remoteApiService.uploadHairEditFileBody(file, it)
                }
            }
            // map is inline, so return@flow leaves the whole flow at the first failed upload. Ids
            // from earlier uploads stay cached for the next attempt.
            if (id is RemoteResult.Error) {
                emit(id)
                return@flow
            }
            (id as RemoteResult.Success).data
        }
        emit(remoteApiService.processHairEditImage(
            ids[0], ids[1], ids[2], config(editorToolType),
            RequestsImageData(listOf(imageData.image, maskData.image, referenceData.image))
        ))
    }

    /**
     * Constants shared by the upload, inpaint and uncrop paths.
     */
    companion object {
        private val DEFAULT_INPAINT_CONFIG = RemoteInpaintConfig("", "")
        /**
         * Together with the height, this is the size each image is scaled to before the general
         * upload in getUploadFileResponse.
         */
        private const val UPLOAD_FILE_WIDTH = 512
        private const val UPLOAD_FILE_HEIGHT = 512
        /**
         * Used only in requestUncrop, as both negative prompts.
         */
        private const val FORBIDDEN_OBJECTS = "(((nude))), (((naked))), (((naked breasts))), ((Naked body)), (((Body without clothes))), (((text))), (((description))), ((cgi)), ((artefacts)), ((bad art)), cloned person, canvas frame, cartoon, 3d, ((disfigured)), ((deformed)), ((extra limbs)), ((close up)),((b&w)), wierd colors, ((blurry)), (((duplicate))), ((morbid)), ((mutilated)), [out of frame], extra fingers, mutated hands, ((poorly drawn hands)), ((poorly drawn face)), (((mutation))), (((deformed))), ((ugly)), ((bad anatomy)), (((bad proportions))), ((extra limbs)), cloned face, out of frame, extra limbs, (bad anatomy), gross proportions, (malformed limbs), ((missing arms)), ((missing legs)), (((extra arms))), (((extra legs))), mutated hands, (fused fingers), (too many fingers), (((long neck))), Photoshop, video game, tiling, poorly drawn hands, poorly drawn feet, poorly drawn face, mutation, mutated, extra limbs, extra legs, extra arms, disfigured, deformed, cross-eye, body out of frame, bad art, bad anatomy, 3d render "
    }

}
