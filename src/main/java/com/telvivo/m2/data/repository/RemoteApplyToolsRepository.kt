/*
 * Declares the server-side side of the image tools. Each tool is split into a submit call and a
 * result call. The submit call takes the image (and a mask or reference image where the tool needs
 * one) and returns a Flow of RemoteResult wrapping TaskData. The result call takes a task id
 * string and returns a Flow of the finished Bitmap or other payload. Deletes and cancellation are
 * suspend functions that return once, not flows.
 */
package com.telvivo.m2.data.repository

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.core_common.model.UncropAspectRatio
import com.telvivo.m2.network.model.AiBeautyPresetType
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.TaskResult
import kotlinx.coroutines.flow.Flow

interface RemoteApplyToolsRepository {

    /**
     * isPreview lets a caller delete the preview output of a tool separately from its full result.
     */
    suspend fun deleteImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): RemoteResult<FileMetadata?>

    /**
     * Unlike deleteImage, the payload here is untyped (Any?), matching getHairEditResult.
     */
    suspend fun deleteHairImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): RemoteResult<Any?>

    fun requestInpaintRVO(
        context: Context,
        orig: ImageData,
        mask: ImageData,
        type: EditorToolTypes
    ): Flow<RemoteResult<TaskData>>

    fun requestInpaintRVRectangle(
        context: Application,
        imageData: ImageData,
        maskData: ImageData,
        editorToolType: EditorToolTypes
    ): Flow<RemoteResult<TaskData>>

    /**
     * Uncrop is the only submit call whose TaskData may be null inside a result, so callers must
     * handle that case.
     */
    fun requestUncrop(
        context: Context,
        imageData: ImageData,
        uncropData: UncropAspectRatio
    ): Flow<RemoteResult<TaskData?>>
    
    fun getInterrogateResult(
        context: Context,
        imageData: ImageData
    ): Flow<RemoteResult<String>>

    /**
     * These three result calls pair with requestInpaintRVO, requestInpaintRVRectangle and
     * requestUncrop respectively.
     */
    fun getInpaintRVOResult(taskId: String): Flow<RemoteResult<Bitmap>>
    fun getInpaintRVRectangleResult(taskId: String): Flow<RemoteResult<Bitmap>>
    fun getUncropResult(taskId: String): Flow<RemoteResult<Bitmap>>

    suspend fun cancelAllTasks(imageData: ImageData)

    fun aiBeautyProcessImage(
        application: Application,
        bitmap: Bitmap,
    ): Flow<RemoteResult<TaskData>>

    fun aiBeautyGetResult(
        taskId: String,
    ): Flow<RemoteResult<Bitmap?>>

    fun aiBeautyNewRequestFaceBeautifier(
        application: Application,
        imageData: ImageData,
        presetType: AiBeautyPresetType,
        outputFormat: OutFormatType,
    ): Flow<RemoteResult<TaskData>>

    fun aiBeautyNewGetTaskResult(
        taskId: String,
    ): Flow<RemoteResult<TaskResult?>>

    fun aiBeautyNewGetFile(
        taskId: String, fileType: String
    ): Flow<RemoteResult<Bitmap>>

    /**
     * Two overloads: this one picks the file by image and tool, the other by a raw file type
     * string.
     */
    suspend fun aiBeautyNewDeleteFile(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
    ): RemoteResult<Unit>

    suspend fun aiBeautyNewDeleteFile(
        fileType: String
    ): RemoteResult<Unit>

    fun getHairEditResult(taskId: String): Flow<RemoteResult<Any?>>

    /**
     * Hair editing is the only submit call that takes three images: source, mask and reference.
     */
    fun hairEditProcessImage(
        application: Application,
        imageData: ImageData,
        maskData: ImageData,
        referenceData: ImageData,
        editorToolType: EditorToolTypes,
    ): Flow<RemoteResult<TaskData>>

    fun clear()
}
