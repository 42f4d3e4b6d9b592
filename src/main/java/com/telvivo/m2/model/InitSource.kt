/*
 * Makes a small blurred copy of the original image, records whether its overall colour is dark,
 * and publishes the blur as the BlurImageReady UI state.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import androidx.core.graphics.scale
import com.telvivo.m2.core_utils.BitmapUtils
import kotlinx.coroutines.flow.update

suspend fun EditorViewModel.initSource() {
    val clonedSourceBitmap = Bitmap.createBitmap(originalImage)
    val smallImageWidth = 256

    val smallImageHeight = 530

    // The size is fixed at 256x530 whatever the source's aspect ratio.
    val scaledImageForBlur = clonedSourceBitmap.scale(
        smallImageWidth,
        smallImageHeight
    )
    val blurRadius = 15f
    val blurScaleReducer = 16

    val blurredImage = BitmapUtils.blurBitmap(
        blurRadius = blurRadius,
        blurScaleReducer = blurScaleReducer,
        bitmap = scaledImageForBlur
    )
    // Average colour of the blurred image, weighted per channel, decides whether it counts as dark
    _blurredImageIsDark.update {
        // The image is shrunk to one pixel. A white pixel scores 255 here and counts as light,
        // since only scores up to 128 count as dark.
        val pixel = blurredImage.scale(1, 1).getPixel(0, 0)
        (pixel and 0xff) * 0.0722 +
            ((pixel and 0xff00) shr 8) * 0.7152 +
            ((pixel and 0xff0000) shr 16) * 0.2126 <= 128.0
    }
    _uiState.update { EditorUiState.BlurImageReady(blurredImage) }

}
