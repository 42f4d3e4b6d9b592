// MainSurfaceView's methods of an older engine that nothing calls, kept out of the build (they need classes found nowhere in the tree).
package com.telvivo.m2.opengl.view

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.telvivo.m2.opengl.shapes.AdjustGrid
import com.telvivo.m2.opengl.shapes.MakeupGrid
import unnamed.AdjustmentType
import unnamed.AnchorRatios
import unnamed.AppLogger
import unnamed.BackgroundEffectTask
import unnamed.BackgroundShape
import unnamed.BeautyParameter
import unnamed.BitmapPairTask
import unnamed.BitmapReadyCallback
import unnamed.BlendImageTask
import unnamed.BokehEntry
import unnamed.EditorCategory
import unnamed.FrameReadTask
import unnamed.ImageScale
import unnamed.IndexedValueTask
import unnamed.LayerSelection
import unnamed.MakeupPart
import unnamed.OverlayParams
import unnamed.RetouchInitTask
import unnamed.RetouchResetTask
import unnamed.SnapshotRequest
import unnamed.TextureBlendTask
import unnamed.ToolEntry2
import unnamed.ToolInput
import unnamed.ToolInputTask
import unnamed.UncropRenderer

    /**
     * queueEvent runs the task later on the GL thread and returns at once, so both bitmaps must
     * stay usable until the task has run.
     */
    fun updateImages(bitmap: Bitmap, secondBitmap: Bitmap) {
        queueEvent(BitmapPairTask(this, bitmap, secondBitmap, 19))
    }

    /**
     * Queued like updateImages. overlay may be null and is handed to the task as it is.
     */
    fun updateImageWithOverlay(bitmap: Bitmap, overlay: OverlayParams?) {
        queueEvent(BitmapPairTask(this, bitmap, overlay, 20))
    }

    /**
     * Runs on the calling thread. The class test is exact, so a subclass of MakeupGrid counts as
     * another grid: nothing is reset and no frame is requested.
     */
    fun resetMakeupLayer(part: MakeupPart?) {
        val makeup = renderer.currentMainGrid.takeIf { it::class == MakeupGrid::class } as? MakeupGrid
        if (makeup != null) {
            val layer = makeup.layers[part]
            // A null part, or one with no layer, skips the reset, but a frame is still requested.
            if (layer != null) {
                layer.reset()
            }
            requestRender()
        }
    }

    fun setBlendImage(bitmap: Bitmap?, value: Float) {
        queueEvent(BlendImageTask(this, bitmap, value))
    }

    /**
     * Acts on the grid directly instead of queuing a task. When another grid is current, selection
     * is never read.
     */
    fun applyMakeup(selection: LayerSelection?) {
        val makeup = renderer.currentMainGrid.takeIf { it::class == MakeupGrid::class } as? MakeupGrid
        if (makeup != null) {
            // selection is asserted non-null only when makeup is current. A percent of 75 gives
            // strength 0.75.
            val strength = selection!!.percent / 100.0f
            makeup.setLayer(selection.target, selection.style, strength)
            requestRender()
        }
    }

    /**
     * Only stores the request; no frame is requested here.
     */
    fun requestSnapshot(width: Int, height: Int, callback: (() -> Unit)?) {
        // Overwrites any snapshot request already set on the combined renderer.
        combinedRenderer.snapshotRequest = SnapshotRequest(width, height, 3, callback)
    }

    fun readLastImage(callback: BitmapReadyCallback?) {
        // When the manager is not ready, the callback is never invoked.
        if (renderersManager.isNotReady()) {
            AppLogger.log("readLastImage called while RenderersManager isn't ready \u2014 skipping")
            return
        }
        // The renderer is read at call time, and the callback stays on that renderer even if
        // another one becomes active later.
        val activeRenderer = combinedRenderer.activeRenderer
        // Overwrites any earlier frame-read callback on that renderer.
        activeRenderer.frameReadCallback = FrameReadTask(9, activeRenderer, callback)
    }

    fun applyToolInput(input: ToolInput?) {
        queueEvent(ToolInputTask(0, this, input))
    }

    /**
     * The value is not scaled: 25 becomes 25.0f, unlike the percent division in applyMakeup. A
     * missing type, or a grid other than exactly AdjustGrid, changes nothing.
     */
    fun setAdjustmentValue(value: Int, type: AdjustmentType?) {
        val adjust = renderer.currentMainGrid.takeIf { it::class == AdjustGrid::class } as? AdjustGrid
        if (adjust != null) {
            val newValue = value.toFloat()
            val adjustment = adjust.adjustments[type]
            if (adjustment != null) {
                adjustment.value = newValue
            }
        }
        // This call sits outside the check, so a frame is requested even when no value changed.
        requestRender()
    }

    fun updateBeautyParameter(parameter: BeautyParameter?, currentValue: Int) {
        queueEvent(IndexedValueTask(this, parameter, currentValue, 10))
    }

    /**
     * Switches to on-demand rendering, queues the task, then requests a frame. In this mode no
     * frame follows unless one is requested.
     */
    fun startBackgroundEffect(
        bokehEntry: BokehEntry,
        image: Bitmap?,
        mask: Bitmap,
        selection: LayerSelection?,
        shape: BackgroundShape,
        backgroundCurrentImage: Bitmap
    ) {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        queueEvent(BackgroundEffectTask(shape, this, backgroundCurrentImage, bokehEntry, image, mask, selection))
        requestRender()
        setOnTouchListener(baseTouch)
    }

    /**
     * Queued like the others. opacity reaches the task as the raw Int.
     */
    fun applyTextureImage(bitmap: Bitmap, opacity: Int) {
        queueEvent(IndexedValueTask(this, bitmap, opacity, 11))
    }

    fun restartRetouch() {
        queueEvent(RetouchResetTask(this, 12))
    }

    /**
     * The task receives second before first.
     */
    fun blendTexture(texture: Bitmap, index: Int, first: Float, second: Float, points: List<*>?) {
        queueEvent(TextureBlendTask(this, texture, index, second, first, points))
    }

    /**
     * setRenderMode does not wait for the queued task, so the view ends in continuous mode
     * whatever the task's timing.
     */
    fun initRetouch(baseImage: Bitmap, startMask: Bitmap, currentMask: Bitmap) {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        queueEvent(RetouchInitTask(this, baseImage, startMask, currentMask, 17))
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    fun updateBackgroundEffect(
        anchorRatios: AnchorRatios,
        imageScale: ImageScale,
        radiusRatio: Float,
        backgroundImage: Bitmap,
        bokehEntry: BokehEntry?
    ) {
        // baseTouch is set on the calling thread before applyBackgroundEffect runs.
        setOnTouchListener(baseTouch)
        applyBackgroundEffect(anchorRatios, imageScale, radiusRatio, backgroundImage, bokehEntry)
    }

    fun refreshUncrop(toolEntry: ToolEntry2) {
        // Requests a frame only when the entry is UNCROP and the uncrop renderer is current.
        // Otherwise nothing happens.
        if (toolEntry.category == EditorCategory.UNCROP) {
            // Exact class test, as for the grids: a subclass of UncropRenderer does not count.
            val uncrop = renderer.currentTool.takeIf { it::class == UncropRenderer::class } as? UncropRenderer
            if (uncrop != null) {
                requestRender()
            }
        }
    }
