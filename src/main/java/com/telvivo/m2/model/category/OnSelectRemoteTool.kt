/*
 * Runs a server-side inpaint for one body tool on the area chosen by the skin mask. It builds the
 * mask, scales it to the original image size, and crops both the image and the mask to the mask's
 * bounding box. It stores that pair in remoteImageDataList, then requests the inpaint and fetches
 * its result under one 60-second timeout. The result is applied on the main dispatcher. An empty
 * mask, a remote error or a timeout is passed to onFail, and success reports nothing.
 */
package com.telvivo.m2.model.category

import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.exclude
import com.telvivo.m2.core_utils.isEmpty
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.detection.utils.BodyUtils
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.withConnectionAvailableTimeout
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun BodyToolsViewModel.selectRemoteTool(
    type: EditorToolTypes,
    context: Context,
    onFail: (RemoteError) -> Unit
) {
    val mask = skinSimpleMaskData

    val sessionManager = sessionManager

    val orig = originalImageData
    // Bitmap.getConfig can return null, so ARGB_8888 is used in that case.
    val imageConfig = orig.image.config ?: Bitmap.Config.ARGB_8888
    val origBitmap = orig.image.copy(imageConfig, true)

    val maskBitmap = mask.image
    val search = sessionManager.getSession()
    val detectedData = search.detectedData
    // The face bounding-box mask is cut out only when no face contour or mesh data exists;
    // otherwise no face area is excluded.
    val faceMask = if (detectedData?.faceContoursAndMeshData == null)
        detectedData?.faceBoundingBoxMask
    else
        null

    var maskBitmapScaled = faceMask?.let { maskBitmap.exclude(it) } ?: maskBitmap
    val prefix = type.toolName
    // этот инструмент дополнительно ограничивает маску областью pushUpMask
    if (type == EditorToolTypes.BODY_PUSH_UP) {
        maskBitmapScaled = maskBitmapScaled.multiplyWith(
            sessionManager.getSession().detectedData?.pushUpMask
        )
    }
    // Вычисляем соотношение сторон между изображениями
    val scaleX = origBitmap.width.toFloat() / maskBitmapScaled.width
    val scaleY = origBitmap.height.toFloat() / maskBitmapScaled.height

    // Масштабируем маску до размеров исходного изображения
    val scaledMask = Bitmap.createScaledBitmap(maskBitmapScaled, origBitmap.width, origBitmap.height, true)

    // Получаем bounding box маски
    val scaledBoundingBox = BitmapUtils.getBoundingBoxByWhiteMask(maskBitmapScaled)

    // Приводим bounding box к размерам исходного изображения
    scaledBoundingBox.set(
        (scaledBoundingBox.left * scaleX).toInt(),
        (scaledBoundingBox.top * scaleY).toInt(),
        (scaledBoundingBox.right * scaleX).toInt(),
        (scaledBoundingBox.bottom * scaleY).toInt()
    )

    val croppedMask = BodyUtils.cropToBoundingBox(scaledMask, scaledBoundingBox)

    // A crop equal to a fresh, fully transparent 1×1 bitmap is treated as having no mask to
    // process.
    val errResult = if (
        croppedMask.sameAs(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    ) {
        RemoteResult.Error(RemoteError.NoMaskToProcess(type))
    } else {
        // The tool name is appended to the keys, so each tool's crops get their own keys.
        val croppedMaskData = ImageData(
            key = mask.key + prefix,
            image = croppedMask,
        )
        val croppedOriginData = BodyUtils.cropToBoundingBox(
            origBitmap,
            scaledBoundingBox
        )
        val croppedOrigData = ImageData(
            key = orig.key + prefix,
            image = croppedOriginData,
        )

        // The crop is stored before any request, so rollbackRemoteTool can cancel the tasks for
        // this original.
        remoteImageDataList[type] = InpaintImageData(
            orig = croppedOrigData,
            mask = croppedMaskData
        )

        // This 512×512 copy is used only for the emptiness check and is never sent.
        val response = Bitmap.createScaledBitmap(
            croppedMask,
            512,
            512,
            true
        )
        if (response.isEmpty()) {
            RemoteResult.Error(RemoteError.NoMaskToProcess(type))
        } else {
            // The timeout covers both requests and applying the result, and a null value here
            // means it ran out.
            withTimeoutOrNull(60_000L) {

                // 1. Запрос inpaint
                val inpaintResult = remoteToolsRepository.requestInpaintRVO(
                    context = context,
                    orig = croppedOrigData,
                    mask = croppedMaskData,
                    type = type,

                    ).withConnectionAvailableTimeout(
                    connectionGetter = { getCurrentConnectivityState(context) }
                )
                // An error ends the block early and becomes its value.
                val resultInpaint = when (inpaintResult) {
                    is RemoteResult.Success -> inpaintResult
                    is RemoteResult.Error -> return@withTimeoutOrNull inpaintResult
                }

                // 2. Получение результата
                val imaging = remoteToolsRepository.getInpaintRVOResult(
                    resultInpaint.data.taskId
                ).withConnectionAvailableTimeout(
                    connectionGetter = { getCurrentConnectivityState(context) }
                )
                val resultFinal = when (imaging) {
                    is RemoteResult.Success -> {
                        imaging
                    }

                    is RemoteResult.Error -> return@withTimeoutOrNull imaging
                }
                // 3. Обработка результата
                withContext(dispatcherProvider.Main) {
                    // Uses the uncropped copy and the mapped box so the result can be placed back
                    // into the full image.
                    applyRemoteResult(origBitmap, resultFinal, scaledBoundingBox, type)
                }

                resultFinal
            }
        }
    }
    // A timeout becomes TimeoutError, an Error gives its own type, and a Success maps to null, so
    // onFail is not called.
    val error = when (errResult) {
        null -> RemoteError.TimeoutError(type)
        is RemoteResult.Error -> {
            errResult.type
        }

        else -> {
            null
        }
    }
    error?.let(onFail)

}
