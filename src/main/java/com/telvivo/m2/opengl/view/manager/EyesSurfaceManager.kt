/*
 * Groups the surface calls for eye tools. Setup takes eye masks, mask data, a face mesh, an
 * opacity and a start image. Activation takes a bitmap and a position, and the group also covers
 * opacity changes, deactivation and a forced final apply.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import android.net.Uri
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceMeshData

interface EyesSurfaceManager {
    /**
     * The face mesh type argument is a star projection, so any FaceMeshData variant is accepted.
     */
    fun initEyesTools(
        eye_masks: EyesData,
        maskData: MaskData,
        opacity: Float,
        startImage: Bitmap,
        fm: FaceMeshData<*>
    )
    fun activateEyesTool(bitmap: Bitmap, opacity: Float, activePosition: Int)

    fun deactivateEyesTools()
    fun setEyesToolOpacity(opacity: Float)

    /** Applies the active tool to the surface once more before the eyes tools are left. */
    fun forceApplyChanges(
        tool: EditorTool.MutableTool?,
        changeStageTypes: List<Any>,
        saveParams: () -> Pair<Bitmap.CompressFormat, Uri>
    )
}
