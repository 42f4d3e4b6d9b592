/*
 * Interface for the reshape tool: setup with a zoom manager and a frame listener, radius changes,
 * turning the touch listener on or off, gesture events, tool activation and an offset map.
 */
package com.telvivo.m2.opengl.view.manager

import com.telvivo.m2.opengl.callback.PixelsBufferCallbackImpl
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import java.nio.ByteBuffer

interface ReshapeSurfaceManager {

    /**
     * The radius is given here and again, as pixelSize, on each activateReshapeTool call.
     */
    fun initReshape(
        tool: EditorTool.MutableTool,
        zoomManager: SurfaceZoomManager,
        radius: Float,
        onTouch: PixelsBufferCallbackImpl.FrameListener
    )

    fun resetReshapeTool()

    fun setReshapeToolRadius(radius: Float)

    fun configureReshapeTouchListener(enable: Boolean)

    fun handleReshapeGestureEvent(event: ReshapeGestureEvents)

    fun activateReshapeTool(tool: EditorTool, pixelSize: Float, canUseStart: Boolean)

    /**
     * The offset map is passed as a raw ByteBuffer.
     */
    fun setReshapeOffsetMap(byteBuffer: ByteBuffer)

}
