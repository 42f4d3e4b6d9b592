package com.telvivo.m2.data.repository

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.core_common.model.UncropAspectRatio
import com.telvivo.m2.network.model.AiBeautyPresetType
import kotlinx.coroutines.flow.Flow

/**
 * Every result is typed Any? or Flow<Any?>, so callers have to check or cast the value to the
 * result type they expect.
 */
interface RemoteApplyToolsRepository {

    suspend fun deleteImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): Any?

    suspend fun deleteHairImage(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
        isPreview: Boolean,
    ): Any?

    fun requestInpaintRVO(
        context: Context,
        maskData: ImageData,
        imageData: ImageData,
        editorToolType: EditorToolTypes
    ): Flow<Any?>

    /**
     * Takes an Application, while requestInpaintRVO accepts any Context, so callers of this one
     * must pass the application object.
     */
    fun requestInpaintRVRectangle(
        context: Application,
        maskData: ImageData,
        imageData: ImageData,
        editorToolType: EditorToolTypes
    ): Flow<Any?>

    fun requestUncrop(
        context: Context,
        imageData: ImageData,
        outputFormat: UncropAspectRatio
    ): Flow<Any?>
    
    fun getInterrogateResult(
        context: Context,
        imageData: ImageData
    ): Flow<Any?>

    /**
     * Results are looked up by a task id string, not by image or tool.
     */
    fun getInpaintRVOResult(taskId: String): Flow<Any?>
    fun getInpaintRVRectangleResult(taskId: String): Flow<Any?>
    fun getUncropResult(taskId: String): Flow<Any?>

    /**
     * Suspends and cancels by image, not by task id.
     */
    suspend fun cancelAllTasks(imageData: ImageData)

    /**
     * Takes a raw Bitmap, while aiBeautyNewRequestFaceBeautifier takes ImageData together with a
     * preset and an output format.
     */
    fun aiBeautyProcessImage(
        application: Application,
        bitmap: Bitmap,
    ): Flow<Any?>

    fun aiBeautyGetResult(
        taskId: String,
    ): Flow<Any?>

    fun aiBeautyNewRequestFaceBeautifier(
        application: Application,
        imageData: ImageData,
        presetType: AiBeautyPresetType,
        outputFormat: OutFormatType,
    ): Flow<Any?>

    fun aiBeautyNewGetTaskResult(
        taskId: String,
    ): Flow<Any?>

    fun aiBeautyNewGetFile(
        taskId: String, fileType: String
    ): Flow<Any?>

    /**
     * One overload deletes by image and tool type; the overload below deletes by file type only.
     */
    suspend fun aiBeautyNewDeleteFile(
        imageData: ImageData,
        editorToolType: EditorToolTypes,
    ): Any?

    suspend fun aiBeautyNewDeleteFile(
        fileType: String
    ): Any?

    fun getHairEditResult(taskId: String): Flow<Any?>

    fun hairEditProcessImage(
        application: Application,
        imageData: ImageData,
        referenceData: ImageData,
        maskData: ImageData,
        editorToolType: EditorToolTypes,
    ): Flow<Any?>

    fun clear()
}
