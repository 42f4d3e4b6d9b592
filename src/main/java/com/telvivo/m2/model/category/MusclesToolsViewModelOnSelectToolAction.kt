/*
 * Builds the remote request for one muscle tool from the editor's original image and the session
 * mask for that tool. The mask's white region is located at 512x512, scaled back to source pixels,
 * and then used to crop both the mask and a copy of the source. The resulting pair is stored on
 * the model, sent through model.onSelectToolResult within the model's timeout, and the outcome or
 * error is passed to a MusclesToolsRemoteErrorHandler built with onFail.
 */
package com.telvivo.m2.model.category

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SizeF
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.isEmpty
import com.telvivo.m2.detection.utils.BodyUtils
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import kotlinx.coroutines.withTimeoutOrNull

class MusclesToolsViewModelOnSelectToolAction(
    private val model: MusclesToolsViewModel,
    private val toolId: EditorToolTypes,
    private val context: Context,
    private val onFail: () -> Unit
) {

    suspend fun invokeSuspend() {
        val toolName = toolId.toolName

        val originData = model.originalImageData

        // A mutable copy, falling back to ARGB_8888 when the source reports no config, so later
        // cropping never touches the model's original bitmap.
        val srcBitmap = originData.image.copy(originData.image.config ?: Bitmap.Config.ARGB_8888, true)

        // Starts as the full image and is replaced by the mask's box when a mask exists; both
        // crops below use it.
        var originBoundaries = Rect(0, 0, srcBitmap.width, srcBitmap.height)

        // With no mask for this tool, the elvis branch gives a 1x1 bitmap that the check below
        // treats as "no mask".
        val maskBitmap = model.sessionManager.getMask(toolId) ?.let {

            // The mask is analysed at 512x512; scale factors map its box back to the source size
            val scaleFactors = SizeF(srcBitmap.width.toFloat(), srcBitmap.height.toFloat())
                .let { SizeF(it.width / 512f, it.height / 512f) }

            BitmapUtils.getBoundingBoxByWhiteMask(Bitmap.createScaledBitmap(it, 512, 512, true)).also {
                // Example: for a 1024x768 source, the factors are 2.0 and 1.5, so a box left of
                // 100 at 512 scale becomes 200.
                it.set(
                    (it.left * scaleFactors.width).toInt(),
                    (it.top * scaleFactors.height).toInt(),
                    (it.right * scaleFactors.width).toInt(),
                    (it.bottom * scaleFactors.height).toInt(),
                )
            }.also {
                // Inside the next lambda, it is the unscaled session mask, so that mask is cropped
                // with the source-scale box.
                originBoundaries = it
            }.let { boundaries ->
                BodyUtils.cropToBoundingBox(it, boundaries)
            }
        } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        val result = run {
            // A missing mask becomes a 1x1 placeholder; matching it here means no mask.
            if (maskBitmap.sameAs(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) {
                return@run RemoteResult.Error(RemoteError.NoMaskToProcess(toolId))
            }

            val maskImageData = ImageData(
                key = model.keyGenerator.generate("${toolName}_mask"),
                image = maskBitmap
            )

            val croppedBitmap = BodyUtils.cropToBoundingBox(
                imageToCrop = srcBitmap,
                boundingBox = originBoundaries,
            )
            
            val originImageData = ImageData(
                key = model.keyGenerator.generate("${toolName}_origin"),
                image = croppedBitmap
            )

            // Stored before the emptiness check and the remote call so that the fail handler can
            // cancel tasks for this orig.
            MusclesToolsViewModel.RemoteImageData(
                orig = originImageData,
                mask = maskImageData
            ).also {
                model.processedImageData = it
            }

            // Emptiness is tested on a 512x512 copy, the same scale used to find the box.
            if (Bitmap.createScaledBitmap(maskImageData.image, 512, 512, true).isEmpty()) {
                return@run RemoteResult.Error(RemoteError.NoMaskToProcess(toolId))
            }
            else withTimeoutOrNull(model.waitResponseTimeout) {
                model.onSelectToolResult(context, originImageData, maskImageData, toolId, srcBitmap , originBoundaries)
            }
        }

        RemoteResult.handlePossibleError(result, toolId, MusclesToolsRemoteErrorHandler(model, onFail))
    }
}
