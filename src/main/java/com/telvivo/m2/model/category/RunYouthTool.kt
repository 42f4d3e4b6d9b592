/*
 * Runs the on-device youth processor on the model image and face mask, waits for a finished state,
 * and turns the returned RGB float buffer into a 1024-by-1024 bitmap. On success the bitmap is
 * merged into the original image using the face crop data. The result is cached in aiResultMap
 * under the tool id and passed to the surface manager as the active tool, with the pre-AI image
 * and opacity. Each failure path clears inProgressFlow, and the processor is reset at the end.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import android.graphics.Color
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.detection.applier.defaultAiBeautyYouthApplier
import com.telvivo.m2.detection.entities.ApplierResult
import com.telvivo.m2.detection.processor.AiBeautyYouthProcessor
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@Suppress("MagicNumber")
internal suspend fun AiBeautyToolsViewModel.runYouthTool(
    modelImage: Bitmap,
    modelFaceMaskImage: Bitmap,
    faceData: CroppedFaceData.FFHQCroppedFaceData,
    originalImage: Bitmap,
    toolId: EditorToolTypes,
    preparedImage: Bitmap,
    opacity: Int,
) {
    val processor = AiBeautyYouthProcessor(assetHelper, defaultAiBeautyYouthApplier)
    // first() then suspends until the state is neither InProgress nor Default.
    if (processor.state.value !is ApplierResult.InProgress) {
        processor.processImage(modelImage, modelFaceMaskImage)
    }
    processor.state.first { it !is ApplierResult.InProgress && it !is ApplierResult.Default }.let { res ->
        if (res is ApplierResult.Success<*>) {
            val resBuffer = res.data!!
            resBuffer.rewind()
            val rgb = resBuffer.array()
            val argbPixels = if (rgb == null || rgb.isEmpty()) {
                null
            } else {
                // Packs RGB float triples into opaque pixels; an incomplete trailing triple becomes a black pixel
                val fillPixels = { pixels: IntArray, count: Int ->
                    for (index in 0 until count) {
                        pixels[index] = Color.rgb(
                            (rgb[index * 3] * 255).toInt().coerceIn(0, 255),
                            (rgb[index * 3 + 1] * 255).toInt().coerceIn(0, 255),
                            (rgb[index * 3 + 2] * 255).toInt().coerceIn(0, 255),
                        )
                    }
                }
                // Example: 12 floats give 4 pixels, and 13 floats give 4 pixels plus one black
                // padding pixel.
                val count = rgb.size / 3
                if (rgb.size % 3 != 0) {
                    IntArray(count + 1).also {
                        fillPixels(it, count)
                        it[count] = Color.BLACK
                    }
                } else {
                    IntArray(count).also { fillPixels(it, count) }
                }
            }
            val resBitmap = argbPixels?.let {
                try {
                    // Offset 0 and stride 1024 read 1024 rows of 1024 pixels, so a shorter array
                    // throws and the bitmap becomes null.
                    Bitmap.createBitmap(it, 0, 1024, 1024, 1024, Bitmap.Config.ARGB_8888)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            (resBitmap ?: run { inProgressFlow.update { false }; return@let }).let {
                faceData.mergeOriginalWithResult(originalImage, it)
            }.let {
                aiResultMap[toolId] = it
                inProgressFlow.update { false }
                surfaceManager.activateAiBeautyTool(
                    AiBeautyActiveTool(
                        toolId = toolId,
                        beforeAiResult = preparedImage,
                        aiResult = it,
                    ),
                    opacity
                )
            }
        } else {
            inProgressFlow.update { false }
        }
    }
    // Reset also runs after the early return from let, because that return leaves only the lambda.
    processor.reset()
}
