package com.telvivo.m2.opengl.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.SurfaceHolder
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import unnamed.AdjustGridTask
import unnamed.AdjustRenderer
import unnamed.AdjustToolView
import unnamed.AdjustmentOption
import unnamed.AdjustmentType
import unnamed.AiBeautyGridTask
import unnamed.AiBeautyRenderer
import unnamed.AiBeautyToolView
import unnamed.AnchorRatios
import unnamed.AppLogger
import unnamed.BackgroundCallback
import unnamed.BackgroundEffectTask
import unnamed.BackgroundOpacityTask
import unnamed.BackgroundRenderer
import unnamed.BackgroundShape
import unnamed.BackgroundTextureTask
import unnamed.BackgroundToolView
import unnamed.BackgroundZoomState
import unnamed.BaseSurfaceView
import unnamed.BeautyModelRunner
import unnamed.BeautyParameter
import unnamed.BitmapPairTask
import unnamed.BitmapReadyCallback
import unnamed.BlendImageTask
import unnamed.BokehEntry
import unnamed.BrushMode
import unnamed.CombinedRenderer
import unnamed.ComponentLocator
import unnamed.CubeTextureLoader
import unnamed.EditorCategory
import unnamed.EditorToolsRegistry
import unnamed.EffectType
import unnamed.EyesOptions
import unnamed.EyesRenderer
import unnamed.EyesToolCallback
import unnamed.FiltersRenderer
import unnamed.FiltersToolView
import unnamed.FrameReadTask
import unnamed.GlContextFactory
import unnamed.GridEventRunnable
import unnamed.HairColorGridTask
import unnamed.HairColorRenderer
import unnamed.HairColorToolView
import unnamed.HairstyleGridTask
import unnamed.HairstyleImageTask
import unnamed.HairstyleResultCallback
import unnamed.ImageLoadCallbacks
import unnamed.ImageScale
import unnamed.IndexedValueTask
import unnamed.LayerSelection
import unnamed.LogTags
import unnamed.MakeupPart
import unnamed.MakeupRenderer
import unnamed.Observer
import unnamed.OverlayParams
import unnamed.PreviewRenderer
import unnamed.QueueEventAction
import unnamed.QuitTask
import unnamed.RenderLoop
import unnamed.RenderThread
import unnamed.RenderThreadController
import unnamed.RenderersManager
import unnamed.RetouchCallback
import unnamed.RetouchInitTask
import unnamed.RetouchRenderer
import unnamed.RetouchResetTask
import unnamed.RetouchToolView
import unnamed.RetouchTouchCallback
import unnamed.RoundingUtils
import unnamed.SharedUtils
import unnamed.SnapshotRequest
import unnamed.StreamBitmaps
import unnamed.SurfaceViewAction
import unnamed.TextureBlendTask
import unnamed.ToolEntry2
import unnamed.ToolInput
import unnamed.ToolInputTask
import unnamed.ToolsBinding
import unnamed.ToolsRenderer
import unnamed.TouchData
import unnamed.TouchDataProvider
import unnamed.UncropRenderer
import unnamed.UncropToolView
import unnamed.ViewTouchListener

/**
 * One GL surface acts as the view for every editor tool, and initRenderer points the registry at
 * it. Tool calls either change the current tool renderer directly on the calling thread or queue a
 * task for the GL thread.
 */
class MainSurfaceView(context: Context, attrs: AttributeSet) :
    BaseSurfaceView(context, attrs), FiltersToolView, AdjustToolView, RetouchToolView, BackgroundToolView, HairColorToolView,
    EyesToolCallback, ImageLoadCallbacks, UncropToolView, HairstyleResultCallback, AiBeautyToolView, TouchDataProvider, Observer {

    var isReadyForRendering = false
    var backgroundBitmap: Bitmap? = null
    var backgroundOpacity = 0.0f
    var rendererGeneration = 0L

    val toolsRegistry: EditorToolsRegistry = ComponentLocator.of(getContext()).toolsRegistry()
    val renderersManager: RenderersManager = ComponentLocator.of(getContext()).renderersManager()

    /**
     * This is the initial request handler, and surfaceDestroyed restores it. The ready variant
     * below is the direct path.
     */
    val renderRequestAction: () -> Unit = SurfaceViewAction(this, 2)
    /**
     * Calls super directly, because calling requestRender() here would re-enter the override and
     * loop back into renderRequest.
     */
    val readyRenderRequestAction: () -> Unit = { super.requestRender() }
    var renderRequest: () -> Unit = renderRequestAction
    val pendingEvents = ArrayDeque<Runnable>()
    val queueEventAction: (Runnable) -> Unit = QueueEventAction(this, 0)
    /**
     * Same as above for queueEvent: the super call reaches GLSurfaceView instead of re-entering
     * queueEventHandler.
     */
    val readyQueueEventAction: (Runnable) -> Unit = { runnable -> super.queueEvent(runnable) }
    var queueEventHandler: (Runnable) -> Unit = queueEventAction

    /**
     * Throws NullPointerException when the manager holds no renderer, which is the case before
     * initRenderer and after the latest view has detached.
     */
    private val combinedRenderer: CombinedRenderer
        get() = renderersManager.combinedRenderer!!

    override fun queueEvent(event: Runnable) = queueEventHandler(event)

    override fun requestRender() = renderRequest()

    override fun disableBackgroundPreview() {
        // The check is on the exact class, so a subclass of BackgroundRenderer does not match.
        // Every tool-specific method here uses this pattern and skips its tool part when another
        // tool is current.
        val background = renderer.currentTool.takeIf { it::class == BackgroundRenderer::class } as? BackgroundRenderer
        if (background != null) {
            background.previewEnabled = false
        }
        requestRender()
    }

    override fun updateBackgroundImage(bitmap: Bitmap, opacity: Float, index: Int) {
        queueEvent(BackgroundTextureTask(this, bitmap, index, opacity))
    }

    override fun showBackground(bitmap: Bitmap, opacity: Float) {
        backgroundBitmap = bitmap
        // Incoming opacity is a 0..100 percentage. A value of 40 is stored as 0.4, and
        // restoreBackground reuses it.
        backgroundOpacity = opacity / 100.0f
        val fragment = toolsRegistry.fragment
        if (fragment != null) {
            fragment.dismissPopups()
            fragment.setCategoryEnabled(EditorCategory.BACKGROUND, false)
        }
        setOnTouchListener(defaultTouchListener)
        requestRender()
        val scaledOpacity = backgroundOpacity
        resetTransform()
        applyBackground(bitmap, scaledOpacity)
    }

    override fun resetHairColorSelection() {
        val hairColor = renderer.currentTool.takeIf { it::class == HairColorRenderer::class } as? HairColorRenderer
        if (hairColor != null) {
            hairColor.selectedIndex = -1
        }
        requestRender()
    }

    override fun updateImages(bitmap: Bitmap, secondBitmap: Bitmap) {
        queueEvent(BitmapPairTask(this, bitmap, secondBitmap, 19))
    }

    override fun updateImageWithOverlay(bitmap: Bitmap, overlay: OverlayParams?) {
        queueEvent(BitmapPairTask(this, bitmap, overlay, 20))
    }

    override fun resetMakeupLayer(part: MakeupPart?) {
        val makeup = renderer.currentTool.takeIf { it::class == MakeupRenderer::class } as? MakeupRenderer
        if (makeup != null) {
            val layer = makeup.layers[part]
            if (layer != null) {
                layer.reset()
            }
            requestRender()
        }
    }

    override fun setBlendImage(bitmap: Bitmap?, value: Float) {
        queueEvent(BlendImageTask(this, bitmap, value))
    }

    override fun startAiBeauty(
        previewTexture: Bitmap,
        entries: Set<*>,
        modelRunner: BeautyModelRunner,
        operation: (() -> Unit)?
    ) {
        // A null token makes Handler remove every pending callback and message, not only those of
        // one tool.
        uiHandler.removeCallbacksAndMessages(null)
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        val task = AiBeautyGridTask(this, previewTexture, entries, modelRunner, 0)
        queueEvent(GridEventRunnable(this, task, operation, 0, "AiBeautyGrid"))
        requestRender()
        setOnTouchListener(defaultTouchListener)
    }

    override fun applyMakeup(selection: LayerSelection?) {
        val makeup = renderer.currentTool.takeIf { it::class == MakeupRenderer::class } as? MakeupRenderer
        if (makeup != null) {
            // selection is asserted non-null only when makeup is current. A percent of 75 gives
            // strength 0.75.
            val strength = selection!!.percent / 100.0f
            makeup.setLayer(selection.target, selection.style, strength)
            requestRender()
        }
    }

    override fun enableBackgroundTouch() {
        val fragment = toolsRegistry.fragment
        if (fragment != null) {
            fragment.dismissPopups()
            fragment.setCategoryEnabled(EditorCategory.BACKGROUND, true)
        }
        setOnTouchListener(backgroundTouchListener)
    }

    override fun startFilters(update: (() -> Unit)?) {
        uiHandler.removeCallbacksAndMessages(null)
        resetTransform()
        val task = SurfaceViewAction(this, 0)
        queueEvent(GridEventRunnable(this, task, update, 0, "FiltersGrid"))
        requestRender()
        setOnTouchListener(defaultTouchListener)
    }

    fun requestSnapshot(width: Int, height: Int, callback: (() -> Unit)?) {
        // Overwrites any snapshot request already set on the combined renderer.
        combinedRenderer.snapshotRequest = SnapshotRequest(width, height, 3, callback)
    }

    override fun resetEyesSelection() {
        val eyes = renderer.currentTool.takeIf { it::class == EyesRenderer::class } as? EyesRenderer
        if (eyes != null) {
            eyes.selectedIndex = -1
        }
        requestRender()
    }

    /**
     * Acts only when a tool other than the background renderer is current and showBackground has
     * stored a bitmap. It reapplies that bitmap with the saved 0..1 opacity.
     */
    fun restoreBackground() {
        val background = renderer.currentTool.takeIf { it::class == BackgroundRenderer::class } as? BackgroundRenderer
        if (background == null) {
            val bitmap = backgroundBitmap
            if (bitmap != null) {
                applyBackground(bitmap, backgroundOpacity)
                resetTransform()
            }
        }
    }

    override fun startRetouchTool(
        tool: ToolEntry2,
        diameterRatio: Float,
        strengthOptions: EyesOptions,
        operation: RetouchCallback?
    ) {
        val bwCube = R.drawable.bw_cube
        val textureCube = R.drawable.texture_cube
        // A tool outside RETOUCH, or one without a mapped effect, returns without touching render
        // mode, listeners or the queue.
        if (tool.category == EditorCategory.RETOUCH) {
            val effect = retouchEffectOf(tool.type)
            if (effect != null) {
                val cubeCache = HashMap<Int, Bitmap>()
                val loadCube = CubeTextureLoader(14, cubeCache, this)
                val displayMetrics = Resources.getSystem().displayMetrics
                // Gives the brush radius as a fraction of screen width, from a 22dp base passed
                // through RoundingUtils.round. For example, density 3.0 gives 66px; halved that is
                // 33, over a 1080px width ≈ 0.0306, and with diameterRatio 1.0 times 0.45 ≈
                // 0.0138. It uses system display metrics, not this view's size.
                val brushRadius = RoundingUtils.round(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0f, displayMetrics)
                ) / 2.0f / Resources.getSystem().displayMetrics.widthPixels * diameterRatio * 0.45f
                val config = Bitmap.Config.ARGB_8888
                // Both maps need an entry for every EffectType that retouchEffectOf can return;
                // all 18 currently appear in each. Both maps are built on the calling thread on
                // every start, before the task is queued. 1×1 bitmaps fill the slots of effects
                // without a dedicated texture.
                val cubes = hashMapOf(
                    EffectType.BLUR to Bitmap.createBitmap(1, 1, config),
                    EffectType.GLITTER to StreamBitmaps.decode(getContext().resources.openRawResource(R.raw.retouch_glitter_cube)),
                    EffectType.FRECKLES to StreamBitmaps.decode(getContext().resources.openRawResource(R.raw.retouch_freckles_cube)),
                    EffectType.LIGHTEN to StreamBitmaps.decode(getContext().resources.openRawResource(R.raw.retouch_lighten_cube)),
                    EffectType.CONTOUR to StreamBitmaps.decode(getContext().resources.openRawResource(R.raw.retouch_contour_cube)),
                    EffectType.HIGHLIGHTER to StreamBitmaps.decode(getContext().resources.openRawResource(R.raw.retouch_highlighter_ush_cube)),
                    EffectType.B_W to loadCube(bwCube),
                    EffectType.CLEANSE to loadCube(R.drawable.brush_cleanse_ten),
                    EffectType.DETAILS to loadCube(bwCube),
                    EffectType.GLOW to loadCube(textureCube),
                    EffectType.MATTE to loadCube(bwCube),
                    EffectType.SHARPEN to loadCube(textureCube),
                    EffectType.SMOOTH to loadCube(textureCube),
                    EffectType.EVEN to loadCube(textureCube),
                    EffectType.STRUCTURE to loadCube(textureCube),
                    EffectType.TEXTURES to loadCube(textureCube),
                    EffectType.VIBRANCE to loadCube(R.drawable.adjust_vibrance_pos_3dlut),
                    EffectType.WHITTEN to loadCube(R.drawable.cube_whiten)
                )
                val brushes = hashMapOf(
                    EffectType.FRECKLES to SharedUtils.loadDrawableBitmap(R.drawable.retouch_freckles_brush, getContext()),
                    EffectType.GLITTER to SharedUtils.loadDrawableBitmap(R.drawable.retouch_glitter_brush, getContext()),
                    EffectType.HIGHLIGHTER to SharedUtils.loadDrawableBitmap(R.drawable.retouch_highlighter_noise_texture, getContext()),
                    EffectType.LIGHTEN to Bitmap.createBitmap(1, 1, config),
                    EffectType.CONTOUR to Bitmap.createBitmap(1, 1, config),
                    EffectType.BLUR to Bitmap.createBitmap(1, 1, config),
                    EffectType.B_W to Bitmap.createBitmap(1, 1, config),
                    EffectType.CLEANSE to Bitmap.createBitmap(1, 1, config),
                    EffectType.DETAILS to Bitmap.createBitmap(1, 1, config),
                    EffectType.GLOW to Bitmap.createBitmap(1, 1, config),
                    EffectType.MATTE to Bitmap.createBitmap(1, 1, config),
                    EffectType.SHARPEN to Bitmap.createBitmap(1, 1, config),
                    EffectType.SMOOTH to Bitmap.createBitmap(1, 1, config),
                    EffectType.EVEN to Bitmap.createBitmap(1, 1, config),
                    EffectType.STRUCTURE to Bitmap.createBitmap(1, 1, config),
                    EffectType.TEXTURES to Bitmap.createBitmap(1, 1, config),
                    EffectType.VIBRANCE to Bitmap.createBitmap(1, 1, config),
                    EffectType.WHITTEN to Bitmap.createBitmap(1, 1, config)
                )
                val level = tool.level

                // Retouch renders continuously, while several other tools here set
                // RENDERMODE_WHEN_DIRTY.
                setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                queueEvent {
                    BaseSurfaceView.runRetouch(this, cubes, brushes, effect, brushRadius, strengthOptions, level, operation)
                }
                requestRender()
                setOnTouchListener(ViewTouchListener(this, 6))
                renderer.touchCallback = RetouchTouchCallback(this)
                setOnTouchListener(retouchTouchListener)
                return
            }
        }
    }

    fun initRenderer(image: Bitmap, mask: Bitmap) {
        maskBitmap = mask
        // GLSurfaceView requires the EGL version, context factory and config chooser before
        // setRenderer, and accepts setRenderer only once per view. A second initRenderer on the
        // same view throws IllegalStateException there. setEGLConfigChooser(true) asks for an
        // RGB888 config with a depth buffer of at least 16 bits.
        setEGLContextClientVersion(3)
        preserveEGLContextOnPause = true
        setEGLContextFactory(GlContextFactory())
        setEGLConfigChooser(true)
        val manager = renderersManager
        // The old render thread is told to quit and is joined on the calling thread before its
        // renderer is released. When the join succeeds, release runs after that thread has
        // finished. A failed join is only logged, and teardown continues.
        val oldController = manager.threadController
        if (oldController != null) {
            oldController.post(oldController.handler, QuitTask(1))
            try {
                val thread = oldController.thread
                thread?.join()
            } catch (e: Exception) {
                Log.e(LogTags.tagOf(oldController), "RenderThread join failed")
            }
            oldController.handler = null
            oldController.thread = null
        }
        manager.combinedRenderer?.release()
        manager.combinedRenderer = null
        manager.threadController = null

        // The new controller gets its thread and loop started before it is published to the
        // manager.
        val controller = RenderThreadController()
        val renderThread = RenderThread()
        controller.thread = renderThread
        renderThread.startLoop(RenderLoop(controller, 3))
        manager.threadController = controller

        val glContext = manager.glContext
        val combined = CombinedRenderer(glContext, manager.settings)
        combined.toolsRenderer = ToolsRenderer(image, mask, glContext)
        combined.previewRenderer = PreviewRenderer(image)
        combined.surfaceView = this
        combined.activeRenderer = combined.toolsRenderer!!
        manager.combinedRenderer = combined
        // Each initRenderer bumps the shared generation, and this view keeps its own copy.
        // onDetachedFromWindow compares the two, so a view replaced by a later initRenderer leaves
        // the newer renderer and thread alone.
        manager.isActive.value = true
        manager.generation += 1L
        rendererGeneration = manager.generation

        val registry = toolsRegistry
        val tools = combinedRenderer.toolsRenderer!!
        registry.binding = ToolsBinding(tools, this, this)
        registry.filtersView = this
        registry.adjustView = this
        registry.retouchView = this
        registry.backgroundView = this
        registry.hairColorView = this
        registry.eyesView = this
        registry.makeupView = this
        registry.uncropView = this
        registry.hairstyleView = this
        registry.aiBeautyView = this

        // Touch state is reset on every init, so getTouchData reports no gesture left over from an
        // earlier renderer.
        isTouching = false
        touchStartX = -2.0f
        touchStartY = -2.0f
        touchPrevX = -2.0f
        touchPrevY = -2.0f
        touchX = -2.0f
        touchY = -2.0f
        offsetX = 0.0f
        offsetY = 0.0f
        scaleDelta = 0.0f
        rotationDelta = 0.0f

        renderer = combinedRenderer.toolsRenderer!!
        setRenderer(combinedRenderer)
        resetTransform()
        renderersManager.combinedRenderer!!.onSurfaceReady = SurfaceViewAction(this, 4)
    }

    fun readLastImage(callback: BitmapReadyCallback?) {
        // When the manager is not ready, the callback is never invoked.
        if (renderersManager.isNotReady()) {
            AppLogger.log("readLastImage called while RenderersManager isn't ready \u2014 skipping")
            return
        }
        val activeRenderer = combinedRenderer.activeRenderer
        // Overwrites any earlier frame-read callback on that renderer.
        activeRenderer.frameReadCallback = FrameReadTask(9, activeRenderer, callback)
    }

    override fun disableBackgroundTouch() {
        val fragment = toolsRegistry.fragment
        if (fragment != null) {
            fragment.dismissPopups()
            fragment.setCategoryEnabled(EditorCategory.BACKGROUND, false)
        }
        setOnTouchListener(defaultTouchListener)
    }

    override fun applyToolInput(input: ToolInput?) {
        queueEvent(ToolInputTask(0, this, input))
    }

    fun getBackgroundCurrentImage(): Bitmap {
        val background = renderer.currentTool.takeIf { it::class == BackgroundRenderer::class } as? BackgroundRenderer
        if (background == null) {
            return getOriginalCopy()
        } else {
            val w = background.outputWidth
            val h = background.outputHeight
            val buffer = background.outputPixels
            // copyPixelsFromBuffer reads from the buffer's current position and throws if fewer
            // than w×h×4 bytes remain, e.g. 6,220,800 for 1080×1440. The rewind undoes a position
            // left by an earlier read.
            buffer.rewind()

            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                // The bitmap is mirrored on x and then rotated 180°: (x, y) → (−x, y) → (x, −y), a
                // net vertical flip. createBitmap shifts the result back to the origin, so the
                // size stays w×h.
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false)
            return flipped
        }
    }

    fun getEyesCurrentImage(): Bitmap {
        val eyes = renderer.currentTool.takeIf { it::class == EyesRenderer::class } as? EyesRenderer
        if (eyes == null) {
            return getOriginalCopy()
        } else {
            val w = eyes.outputWidth
            val h = eyes.outputHeight
            val buffer = eyes.outputPixels
            buffer.rewind()

            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false)
            return flipped
        }
    }

    fun getHairColorCurrentImage(): Bitmap {
        val hairColor = renderer.currentTool.takeIf { it::class == HairColorRenderer::class } as? HairColorRenderer
        if (hairColor == null) {
            return getOriginalCopy()
        } else {
            val buffer = hairColor.outputPixels
            buffer.rewind()

            val bmp = Bitmap.createBitmap(hairColor.outputWidth, hairColor.outputHeight, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, hairColor.outputWidth, hairColor.outputHeight, matrix, false)
            return flipped
        }
    }

    fun getMakeupCurrentImage(): Bitmap {
        val makeup = renderer.currentTool.takeIf { it::class == MakeupRenderer::class } as? MakeupRenderer
        if (makeup == null) {
            return getOriginalCopy()
        } else {
            val buffer = makeup.framePixels
            buffer.rewind()

            val bmp = Bitmap.createBitmap(makeup.frameWidth, makeup.frameHeight, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, makeup.frameWidth, makeup.frameHeight, matrix, false)
            return flipped
        }
    }

    override fun getRetouchBrushLayer(): Bitmap {
        // requestRender only schedules a frame, so the copy below reflects the buffer as it is at
        // call time, not after that frame.
        requestRender()
        val bitmap: Bitmap? = try {
            val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
            if (retouch != null) {
                val layer = Bitmap.createBitmap(retouch.textureWidth, retouch.textureHeight, Bitmap.Config.ARGB_8888)
                // The buffer is read under the renderer's lock and rewound before and after, so
                // the next reader finds it at position 0.
                synchronized(retouch.lock) {
                    val pixels = retouch.brushLayer.pixels
                    pixels.rewind()
                    layer.copyPixelsFromBuffer(pixels)
                    pixels.rewind()
                }
                layer
            } else {
                null
            }
        } catch (e: Exception) {
            // createBitmap rejects zero sizes, so a view not yet laid out falls back to 1×1. A
            // failure yields a blank bitmap, and a current tool other than RetouchRenderer yields
            // 1×1.
            if (width > 0 && height > 0) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun getRetouchMask(): Bitmap {
        requestRender()
        try {
            val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
            if (retouch == null) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            val bitmap = Bitmap.createBitmap(retouch.textureWidth, retouch.textureHeight, Bitmap.Config.ARGB_8888)
            synchronized(retouch.lock) {
                val pixels = retouch.maskBuffers.maskPixels
                pixels.rewind()
                bitmap.copyPixelsFromBuffer(pixels)
                pixels.rewind()
            }
            return bitmap
        } catch (e: Exception) {
            return if (width > 0 && height > 0) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
    }

    override fun getRetouchStartImage(): Bitmap {
        requestRender()
        val bitmap: Bitmap? = try {
            val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
            if (retouch != null) {
                val image = Bitmap.createBitmap(retouch.textureWidth, retouch.textureHeight, Bitmap.Config.ARGB_8888)
                synchronized(retouch.lock) {
                    val pixels = retouch.maskBuffers.startPixels
                    pixels.rewind()
                    image.copyPixelsFromBuffer(pixels)
                    pixels.rewind()
                }
                image
            } else {
                null
            }
        } catch (e: Exception) {
            // Unlike the brush layer and mask getters, a failure here returns a copy of the
            // original image rather than a blank bitmap.
            getOriginalCopy()
        }
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun getTouchData(): TouchData {
        return TouchData(
            isTouching, touchStartX, touchStartY, touchPrevX, touchPrevY,
            touchX, touchY, offsetX, offsetY, scaleDelta, rotationDelta
        )
    }

    override fun setAdjustmentValue(value: Int, type: AdjustmentType?) {
        val adjust = renderer.currentTool.takeIf { it::class == AdjustRenderer::class } as? AdjustRenderer
        if (adjust != null) {
            val newValue = value.toFloat()
            val adjustment = adjust.adjustments[type]
            if (adjustment != null) {
                adjustment.value = newValue
            }
        }
        requestRender()
    }

    override fun setAdjustmentOption(type: AdjustmentType?, option: AdjustmentOption, value: Int) {
        val adjust = renderer.currentTool.takeIf { it::class == AdjustRenderer::class } as? AdjustRenderer
        if (adjust != null) {
            // The 0..100 option value is passed on as 0..1.
            adjust.applyOption(getContext(), type, option, value / 100.0f)
            requestRender()
        }
    }

    override fun setMakeupStrength(part: MakeupPart?, strength: Int) {
        val makeup = renderer.currentTool.takeIf { it::class == MakeupRenderer::class } as? MakeupRenderer
        if (makeup != null) {
            val newStrength = strength / 100.0f
            val layer = makeup.layers[part]
            if (layer != null) {
                layer.strength = newStrength
            }
            requestRender()
        }
    }

    override fun startUncrop() {
        resetTransform()
        uiHandler.removeCallbacksAndMessages(null)
        BaseSurfaceView.queueGridEvent(this, "UncropGrid", SurfaceViewAction(this, 1))
        setOnTouchListener(defaultTouchListener)
    }

    override fun updateBeautyParameter(parameter: BeautyParameter?, currentValue: Int) {
        queueEvent(IndexedValueTask(this, parameter, currentValue, 10))
    }

    override fun startBackgroundEffect(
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
        setOnTouchListener(defaultTouchListener)
    }

    override fun startHairstyle(bitmap: Bitmap) {
        setOnTouchListener(toolTouchListener)
        uiHandler.removeCallbacksAndMessages(null)
        resetTransform()
        BaseSurfaceView.queueGridEvent(this, "HairstyleGrid", HairstyleGridTask(8, this, bitmap))
        requestRender()
    }

    override fun startAdjust(type: AdjustmentType, option: AdjustmentOption, value: Float) {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        uiHandler.removeCallbacksAndMessages(null)
        BaseSurfaceView.queueGridEvent(this, "AdjustGrid", AdjustGridTask(this, type, option, value, 0))
        requestRender()
        setOnTouchListener(defaultTouchListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val generation = rendererGeneration
        val manager = renderersManager
        // Only the view that ran the latest initRenderer tears down. Any other detaching view
        // returns here and leaves the manager untouched.
        if (generation != manager.generation) {
            return
        }
        manager.isActive.value = false
        val controller = manager.threadController
        if (controller != null) {
            controller.post(controller.handler, QuitTask(1))
            try {
                val thread = controller.thread
                thread?.join()
            } catch (e: Exception) {
                Log.e(LogTags.tagOf(controller), "RenderThread join failed")
            }
            controller.handler = null
            controller.thread = null
        }
        manager.combinedRenderer?.release()
        manager.combinedRenderer = null
        manager.threadController = null
    }

    override fun disableFiltersPreview() {
        val filters = renderer.currentTool.takeIf { it::class == FiltersRenderer::class } as? FiltersRenderer
        if (filters != null) {
            filters.previewEnabled = false
        }
        requestRender()
    }

    override fun applyTextureImage(bitmap: Bitmap, opacity: Int) {
        queueEvent(IndexedValueTask(this, bitmap, opacity, 11))
    }

    override fun resetBackgroundCallback() {
        backgroundCallback = defaultBackgroundCallback
    }

    override fun restartRetouch() {
        queueEvent(RetouchResetTask(this, 12))
    }

    override fun setAiBeautyToolMight(might: Int) {
        val aiBeauty = renderer.currentTool.takeIf { it::class == AiBeautyRenderer::class } as? AiBeautyRenderer
        if (aiBeauty != null) {
            aiBeauty.might = might / 100.0f
            requestRender()
        }
    }

    override fun setBackgroundCallback(callback: BackgroundCallback) {
        backgroundCallback = callback
    }

    override fun setBackgroundToolOpacity(opacity: Float) {
        queueEvent(BackgroundOpacityTask(this, opacity))
    }

    override fun setBackgroundZoom(zoom: BackgroundZoomState) {
        setZoomState(zoom)
    }

    override fun setEyesToolOpacity(opacity: Float) {
        val eyes = renderer.currentTool.takeIf { it::class == EyesRenderer::class } as? EyesRenderer
        if (eyes != null) {
            // Maps 0..100 into roughly 0.135..0.730: 0 → 0.2233×0.595+0.0023 ≈ 0.135, 50 → ≈
            // 0.433, 100 → ≈ 0.730.
            eyes.opacity = (opacity / 100.0f + 0.2233f) * 0.595f + 0.0023f
        }
        requestRender()
    }

    override fun setFiltersToolOpacity(opacity: Int) {
        val filters = renderer.currentTool.takeIf { it::class == FiltersRenderer::class } as? FiltersRenderer
        if (filters != null) {
            // 0..100 becomes 0..1; for example, 60 gives 0.6.
            filters.opacity = opacity / 100.0f
        }
        requestRender()
    }

    override fun setHairColorToolOpacity(opacity: Float) {
        val hairColor = renderer.currentTool.takeIf { it::class == HairColorRenderer::class } as? HairColorRenderer
        if (hairColor != null) {
            hairColor.opacity = opacity / 100.0f
        }
        requestRender()
    }

    override fun setNewHairstyleImage(bitmap: Bitmap) {
        queueEvent(HairstyleImageTask(this, bitmap, 1))
    }

    fun setNewHairstyleMaskOnFly(bitmap: Bitmap) {
        queueEvent(HairstyleImageTask(this, bitmap, 0))
    }

    override fun setRetouchToolOpacity(opacity: Int) {
        val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
        if (retouch != null) {
            if (retouch.pendingEffect == null) {
                retouch.opacity = opacity / 100.0f
                retouch.opacityChanged = true
            } else {
                // While an effect is pending, the raw 0..100 value is kept unscaled instead of
                // being applied.
                retouch.pendingOpacity = opacity
            }
        }
        requestRender()
    }

    /**
     * The handlers revert to their initial actions before super tears down the surface, and
     * anything still in pendingEvents is discarded.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        isReadyForRendering = false
        renderRequest = renderRequestAction
        pendingEvents.clear()
        queueEventHandler = queueEventAction

        super.surfaceDestroyed(holder)
    }

    override fun blendTexture(texture: Bitmap, index: Int, first: Float, second: Float, points: List<*>?) {
        queueEvent(TextureBlendTask(this, texture, index, second, first, points))
    }

    override fun startHairColor(bitmap: Bitmap, opacity: Float) {
        setOnTouchListener(toolTouchListener)
        uiHandler.removeCallbacksAndMessages(null)
        resetTransform()
        // Opacity arrives as 0..100 and reaches the task as 0..1.
        BaseSurfaceView.queueGridEvent(this, "HairColorGrid", HairColorGridTask(this, bitmap, opacity / 100.0f, 1))
    }

    override fun setBrushMode(mode: BrushMode) {
        var changed = false
        // Any BrushMode ordinal other than 0 and 1 throws, so a new constant needs a branch here.
        val brushMode = when (mode.ordinal) {
            0 -> -1
            1 -> 0
            else -> throw NoWhenBranchMatchedException()
        }
        val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
        if (retouch != null) {
            // The comparison runs before the assignment. The flag is rewritten on every call, so
            // repeating the same mode clears it, and the timestamp moves only on a real change.
            if (brushMode != retouch.brushMode) {
                changed = true
            }
            retouch.brushModeChanged = changed
            if (changed) {
                retouch.brushModeChangedAt = System.currentTimeMillis()
            }
            retouch.brushMode = brushMode
        }
        requestRender()
    }

    override fun selectRetouchTool(tool: ToolEntry2?, isCommitted: Boolean) {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        val retouch = renderer.currentTool.takeIf { it::class == RetouchRenderer::class } as? RetouchRenderer
        if (retouch != null) {
            // A null tool throws here when retouch is current. A type with no effect returns
            // early, which leaves render mode at WHEN_DIRTY instead of reaching the switch to
            // continuous below.
            val effect = retouchEffectOf(tool!!.type) ?: return
            // Reselecting the active effect only drops a pending one, and layer resolutions stay
            // as they are.
            if (effect == retouch.activeEffect) {
                retouch.pendingEffect = null
            } else {
                if (!isCommitted) {
                    retouch.pendingEffect = effect
                } else {
                    retouch.activeEffect = effect
                    retouch.pendingEffect = null
                }
                for ((key, layer) in retouch.effectLayers) {
                    // EVEN layers always use 32. The others use 64 in high quality and 8
                    // otherwise.
                    layer.resolution = if (key != EffectType.EVEN) (if (retouch.highQuality) 64 else 8) else 32
                }
            }
        }
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    override fun initRetouch(baseImage: Bitmap, startMask: Bitmap, currentMask: Bitmap) {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        queueEvent(RetouchInitTask(this, baseImage, startMask, currentMask, 17))
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    override fun updateBackgroundEffect(
        anchorRatios: AnchorRatios,
        imageScale: ImageScale,
        radiusRatio: Float,
        backgroundImage: Bitmap,
        bokehEntry: BokehEntry?
    ) {
        setOnTouchListener(toolTouchListener)
        applyBackgroundEffect(anchorRatios, imageScale, radiusRatio, backgroundImage, bokehEntry)
    }

    override fun refreshUncrop(toolEntry: ToolEntry2) {
        // Requests a frame only when the entry is UNCROP and the uncrop renderer is current.
        // Otherwise nothing happens.
        if (toolEntry.category == EditorCategory.UNCROP) {
            val uncrop = renderer.currentTool.takeIf { it::class == UncropRenderer::class } as? UncropRenderer
            if (uncrop != null) {
                requestRender()
            }
        }
    }

    companion object {
        /** Maps a retouch tool type to its effect, or null for tools that are not retouch effects. */
        @JvmStatic
        fun retouchEffectOf(type: EditorToolTypes?): EffectType? {
            if (type == EditorToolTypes.retouchVibrance) {
                return EffectType.VIBRANCE
            }
            if (type == EditorToolTypes.retouchBlackWhite) {
                return EffectType.B_W
            }
            if (type == EditorToolTypes.retouchEven) {
                return EffectType.EVEN
            }
            if (type == EditorToolTypes.retouchWhiten) {
                return EffectType.WHITTEN
            }
            if (type == EditorToolTypes.retouchSmooth) {
                return EffectType.SMOOTH
            }
            if (type == EditorToolTypes.retouchMatte) {
                return EffectType.MATTE
            }
            if (type == EditorToolTypes.retouchTextures) {
                return EffectType.TEXTURES
            }
            if (type == EditorToolTypes.retouchDetails) {
                return EffectType.DETAILS
            }
            if (type == EditorToolTypes.retouchSharpen) {
                return EffectType.SHARPEN
            }
            if (type == EditorToolTypes.retouchStructure) {
                return EffectType.STRUCTURE
            }
            if (type == EditorToolTypes.retouchGlow) {
                return EffectType.GLOW
            }
            if (type == EditorToolTypes.retouchCleanse) {
                return EffectType.CLEANSE
            }
            if (type == EditorToolTypes.retouchLighten) {
                return EffectType.LIGHTEN
            }
            if (type == EditorToolTypes.retouchContour) {
                return EffectType.CONTOUR
            }
            if (type == EditorToolTypes.retouchHighlighter) {
                return EffectType.HIGHLIGHTER
            }
            if (type == EditorToolTypes.retouchGlitter) {
                return EffectType.GLITTER
            }
            if (type == EditorToolTypes.retouchFreckles) {
                return EffectType.FRECKLES
            }
            if (type == EditorToolTypes.retouchBlur) {
                return EffectType.BLUR
            }
            // A null type also gives null. Types added here need matching entries in the cube and
            // brush maps of startRetouchTool.
            return null
        }
    }
}
