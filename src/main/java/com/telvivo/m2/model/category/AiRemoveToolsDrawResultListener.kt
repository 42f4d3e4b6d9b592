/*
 * Takes a rendered result bitmap and makes it the model's current image. It then resets both masks
 * to the default mask, records the result in history while listeners are disabled, clears the
 * mask-ready and progress flags, and reactivates the tool.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener

import kotlinx.coroutines.flow.update

class AiRemoveToolsDrawResultListener(
    private val model: AiRemoveToolsViewModel,
) : EffectDrawerFrameListener<Bitmap> {

    override fun onDrawFrame(bitmap: Bitmap) {
        model.currentImageData = ImageData.create(bitmap)
        model.drawMaskImage = model.getDefaultMaskImage()
        model.resultMaskImage = model.getDefaultMaskImage()

        // This hands the reset draw mask to the effect manager so rendering uses it instead of the
        // earlier strokes.
        model.effectManager.setDrawMask(model.drawMaskImage)
        model.runWhenListenersDisabled(AiRemoveToolsSaveResultAction(model, bitmap))

        model.maskReadyFlow.update { false }
        model.progressFlow.update { false }
        model.activateTool(AiRemoveToolsViewModel.ACTIVE_TOOL_TYPE)
    }
}
