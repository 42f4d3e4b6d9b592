/*
 * Frame listener that wraps each drawn bitmap with ImageData.create and stores it as the view
 * model's currentImageData, replacing the previous value.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener

private class ImageDataFrameListener(
    private val model: AiRemoveToolsViewModel
) : EffectDrawerFrameListener<Bitmap> {
    override fun onDrawFrame(bitmap: Bitmap) {
        model.currentImageData = ImageData.create(bitmap)
    }
}
