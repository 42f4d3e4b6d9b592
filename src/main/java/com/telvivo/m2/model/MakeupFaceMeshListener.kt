/*
 * Reacts to each face mesh result by updating the makeup surface from the state of a
 * MakeupToolsViewModel. If a face is selected, it first zooms to it on the main dispatcher. It
 * then builds a render tool for the active makeup tool, if there is one, and picks a lips mask.
 * Finally it initializes the surface's makeup tools on the default dispatcher, and drawing starts
 * only when a render tool was built.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MakeupFaceMeshListener(
    private val model: MakeupToolsViewModel
) : (FaceMeshData) -> Unit {
    override fun invoke(faceMesh: FaceMeshData) {
        val face = model.selectedFaceHolder.facePointsFlow.value
        if (face != null) {
            model.viewModelScope.launch(model.dispatcherProvider.main) {
                model.zoomManager.zoomToFace(face)
            }
        }

        val renderData = model.activeTool?.let { activeTool ->
            model.initialItems[activeTool.toolId]?.let { tool ->
                MakeupToolsViewModel.toRenderType(tool.type)?.let {
                    MakeupRenderTool(
                        type = it,
                        data = tool.configs,
                        alpha = activeTool.value
                    )
                }
            }
        }

        // Falls back to a 1x1 bitmap when no lips mask was detected, so the surface always
        // receives a mask. A stored mask that is not the default bitmap takes priority and is
        // blurred before use.
        val initialLipsMask = model.selectedFaceHolder.lipsMaskFlow.value
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val renderLipsMask = model.masksHolder.getMask(MakeupToolsViewModel.CATEGORY)

        model.viewModelScope.launch(Dispatchers.Default) {
            val mask = if (renderLipsMask.isNotDefaultBitmap()) {
                BitmapUtils.blurBitmap(
                    scale = 1.5f,
                    iterations = 2,
                    bitmapWithAlpha = renderLipsMask
                )
            } else initialLipsMask
            model.surfaceManager.initMakeupTools(
                faceMeshData = faceMesh,
                hairData = model.hairDataHolder.detectedData,
                skinMask = mask,
                tool = renderData,
                startDrawingTool = renderData != null
            )
        }
    }
}
