package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.RetouchToolConfig
import com.telvivo.m2.ui.manager.SurfaceZoomManager

interface RetouchSurfaceManager {
    /**
     * The start image, mask and brush layer are nullable and writable, so callers must handle them
     * being unset.
     */
    var retouchStartImage: Bitmap?
    var retouchMask: Bitmap?
    var retouchBrushLayer: Bitmap?
    fun activateRetouchInstrument(instrument: BrushInstrumentType)
    fun initRetouchTool(
        tool: EditorTool.MutableTool,
        initialBrushSize: Float,
        initialScale: SurfaceZoomManager,
        callback: (RetouchToolConfig) -> Unit
    )

    /**
     * tool may be null.
     */
    fun activateRetouchTool(tool: EditorTool.MutableTool?, isBrushPanelVisible: Boolean)
    fun setRetouchToolOpacity(opacity: Int)

    /** Runs each time a brush stroke on the surface has ended and been drawn: the retouch view model records it. */
    var retouchStrokeListener: (() -> Unit)?
}
