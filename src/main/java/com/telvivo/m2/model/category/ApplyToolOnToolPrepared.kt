/*
 * Dispatches a prepared AI beauty tool by type, with the branches checked in order. Full-server
 * tools come first, then the youth tool, then any type outside the old-server set, which only sets
 * inProgressFlow to false, and last the old-server tools. The youth branch builds face data from
 * the session's face contours and crops both the original image and the mask with it. It then runs
 * the tool on the IO dispatcher.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import android.util.Size

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.FaceModelUtils
import com.telvivo.m2.opengl.renderer.aibeauty.aiBeautyFullServerTools

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Runs the AI beauty tool of [type] once its image and mask are prepared. */
suspend fun AiBeautyToolsViewModel.applyToolOnToolPrepared(
    type: EditorToolTypes,
    preparedImage: Bitmap,
    opacity: Int,
    preparedMask: Bitmap?,
) {
    when {
        type in aiBeautyFullServerTools -> {
            applyFullServerTool(type, preparedImage, opacity)
        }

        type == EditorToolTypes.AI_BEAUTY_YOUTH -> {
            val detection = getSession().detectedData?.faceContoursData
            // Without face contours there is nothing to crop, so the youth tool ends with only the
            // progress flag cleared.
            if (detection == null) {
                inProgressFlow.update { false }
                return
            }
            val originalImage = getSession().originalImageData.image
            val originalWidth = originalImage.width
            val originalHeight = originalImage.height
            val faceData = FaceModelUtils.toFFHQCroppedFaceData(
                faceContoursData = detection,
                imageSize = Size(
                    originalImage.width,
                    originalImage.height,
                )
            )
            // The mask below is first scaled to the original's width and height so that this same
            // faceData crop lines up with the face crop.
            val croppedFace = faceData.cropImage(originalImage)
            // Without a mask a 1x1 placeholder is scaled up to the image size
            val croppedMask = faceData.cropImage(
                Bitmap.createScaledBitmap(
                    preparedMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    originalWidth,
                    originalHeight,
                    true,
                )
            )
            // runYouthTool also gets faceData and originalImage, not just the two crops.
            withContext(dispatcherProvider.IO) {
                runYouthTool(
                    croppedFace,
                    croppedMask,
                    faceData,
                    originalImage,
                    type,
                    preparedImage,
                    opacity,
                )
            }
        }

        // Reached only for types that are neither full-server nor youth, and such a type outside
        // the old-server set does no server work.
        type !in AiBeautyToolsViewModel.AI_BEAUTY_OLD_SERVER_TOOLS -> {
            inProgressFlow.update { false }
        }

        else -> {
            applyOldServerTools(type, preparedImage, opacity)
        }
    }
}
