/*
 * Carries out one youth-effect run for AiBeautyYouthProcessor: it initialises the applier, applies
 * it to the image and mask, copies the output, closes the applier and publishes the outcome on the
 * processor's _state. A null output becomes an Error, cancellation resets the state to Default,
 * and any other exception is logged and becomes an Error. close is called on every path.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.util.Log
import com.telvivo.m2.core_common.exception.AiBeautyYouthProcessingException
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.entities.ApplierResult
import java.nio.FloatBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal fun CoroutineScope.processImageJob(
    model: AiBeautyYouthProcessor,
    image: Bitmap,
    mask: Bitmap
) = model.apply {

    // Takes TAG from the receiving CoroutineScope, not from the model or applier brought into
    // scope below.
    val TAG = this@processImageJob.TAG

    applier.apply {
        _state.update { ApplierResult.InProgress }
        try {
            init(assetHelper)
            val imageData = apply(image, mask)
            // Copy the applier output so it stays valid after the applier is closed
            val result = imageData?.let { original ->
                FloatBuffer.allocate(original.capacity()).apply {
                    clear()
                    rewind()
                    put(original)
                }
            }
            close()
            _state.update {
                result?.let { ApplierResult.Success<FloatBuffer>(it) }
                    ?: ApplierResult.Error(AiBeautyYouthProcessingException())
            }
        } catch (e: CancellationException) {
            close()
            _state.update { ApplierResult.Default }
        } catch (e: Exception) {
            Log.e(TAG, "Error during AiBeauty youth processing", e)
            close()
            _state.update { ApplierResult.Error(AiBeautyYouthProcessingException()) }
        }
    }
}
