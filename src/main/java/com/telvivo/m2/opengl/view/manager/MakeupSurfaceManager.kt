package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.shapes.MakeupGrid

interface MakeupSurfaceManager {
    /**
     * Takes initial and default grid bitmaps, a clearPixel bitmap, a holder of MakeupGrid
     * instances and the first tool (none when no makeup tool is taken yet).
     */
    fun initMakeupTools(
        faceMesh: FaceMeshData<*>,
        initGrid: Bitmap,
        defaultGrid: Bitmap,
        firstTool: MakeupRenderTool?,
        gridsHolder: GridHolder<MakeupGrid>,
        clearPixel: Bitmap
    )

    fun activateMakeupTool(tool: MakeupRenderTool)
    fun deactivateMakeupTool(renderType: MakeupRenderType)
    fun setMakeupToolOpacity(renderType: MakeupRenderType, value: Int)
}
