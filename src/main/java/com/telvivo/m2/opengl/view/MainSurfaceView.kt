/*
 * Hosts the OpenGL surface for the photo-editing tools and registers itself in a shared registry
 * as every tool's surface manager. setupSurface builds a CombinedRenderer, stores it in the shared
 * RenderersManager and installs it. Until the renderer's creation callback calls enableDrawing,
 * queueEvent tasks wait in pendingEvents and requestRender does nothing. Tool init methods queue a
 * static BaseSurfaceView helper for that tool, to run on the GL thread. Later activate, opacity
 * and deactivate calls change the renderer's current main grid only when it is the expected grid
 * class, then ask for a frame. Getters copy the drawn frame or the retouch buffers into new
 * bitmaps.
 */
package com.telvivo.m2.opengl.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.SurfaceHolder
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.holder.SurfaceHolder as ToolsSurfaceHolder
import com.telvivo.m2.holder.SurfaceRendererWrapper
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.opengl.TouchDataGetter
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.opengl.renderer.CombinedRenderer
import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.renderer.ResultRendererImpl
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.RetouchToolConfig
import com.telvivo.m2.opengl.callback.BackgroundCallBack
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.shapes.AdjustGrid
import com.telvivo.m2.opengl.shapes.AiBeautyGrid
import com.telvivo.m2.opengl.shapes.BackgroundGrid
import com.telvivo.m2.opengl.shapes.EyesGrid
import com.telvivo.m2.opengl.shapes.FiltersGrid
import com.telvivo.m2.opengl.shapes.HairColorGrid
import com.telvivo.m2.opengl.shapes.HairstyleGrid
import com.telvivo.m2.opengl.shapes.MakeupGrid
import com.telvivo.m2.opengl.shapes.RetouchGrid
import com.telvivo.m2.opengl.view.manager.AdjustSurfaceManager
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool
import com.telvivo.m2.opengl.view.manager.AiBeautyPreparingTool
import com.telvivo.m2.opengl.view.manager.AiBeautySurfaceManager
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.opengl.view.manager.FiltersSurfaceManager
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.opengl.view.manager.HairstyleSurfaceManager
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.opengl.view.manager.RetouchSurfaceManager
import com.telvivo.m2.opengl.view.manager.UncropSurfaceManager
import com.telvivo.m2.rendering.model.shaders.RetouchShadersType
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import unnamed.RoundingUtils

class MainSurfaceView(context: Context, attrs: AttributeSet) :
    BaseSurfaceView(context, attrs), FiltersSurfaceManager, AdjustSurfaceManager, RetouchSurfaceManager, BackgroundSurfaceManager, HairColorSurfaceManager,
    EyesSurfaceManager, MakeupSurfaceManager, UncropSurfaceManager, HairstyleSurfaceManager, AiBeautySurfaceManager, TouchDataGetter {

    /**
     * True only from enableDrawing until disableDrawing or surfaceDestroyed; it moves together
     * with renderRequest and activeHandler.
     */
    var isReadyForRendering = false
    /**
     * Set by showBackground and read back by restoreBackground to rebuild the background grid.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * Holds the 0–1 value: showBackground divides its 0–100 argument by 100 before storing it
     * here.
     */
    var backgroundOpacity = 0.0f
    /**
     * Counts setupSurface calls. onDetachedFromWindow treats 0 as "this view never built a
     * renderer" and then releases nothing.
     */
    var rendererGeneration = 0L

    /**
     * Both come from the application container, so every holder of the container sees the same
     * registry and renderer manager as this view.
     */
    val toolsRegistry: ToolsSurfaceHolder = FaceApplication.instance.appContainer.surfaceHolder
    val renderersManager: RenderersManager = FaceApplication.instance.appContainer.renderersManager

    /**
     * Used while the surface is not ready, so frames requested before the renderer exists are
     * dropped rather than deferred.
     */
    val renderRequestAction: () -> Unit = {}
    val readyRenderRequestAction: () -> Unit = { super.requestRender() }
    /**
     * Switched between the no-op and the real request by enableDrawing, disableDrawing and
     * surfaceDestroyed; requestRender always goes through this field.
     */
    var renderRequest: () -> Unit = renderRequestAction
    /**
     * FIFO buffer for GL tasks queued while drawing is disabled; enableDrawing drains it in
     * insertion order.
     */
    val pendingEvents = ArrayDeque<Runnable>()
    val defaultHandler: (Runnable) -> Unit = { runnable -> pendingEvents.addLast(runnable) }
    val readyQueueEventAction: (Runnable) -> Unit = { runnable -> super.queueEvent(runnable) }
    /**
     * defaultHandler buffers tasks and readyQueueEventAction forwards them to GLSurfaceView's GL
     * thread.
     */
    var activeHandler: (Runnable) -> Unit = defaultHandler

    /**
     * Throws if the manager holds no combined renderer. It is read only in setupSurface after a
     * new one has been stored.
     */
    private val combinedRenderer: CombinedRenderer
        get() = renderersManager.combinedRenderer!!

    /**
     * Every queueEvent call, including the ones inside this class, goes through activeHandler, so
     * tool setup queued before the surface is ready is replayed later instead of being lost.
     */
    override fun queueEvent(event: Runnable) = activeHandler(event)

    override fun requestRender() = renderRequest()

    /** Last tool per makeup type, so opacity changes can resend its configs to the grid. */
    val makeupTools = HashMap<MakeupRenderType, MakeupRenderTool>()
    /** Last config per adjust type, for the same reason. */
    val adjustConfigs = HashMap<AdjustRenderType, AdjustRenderConfig>()

    /**
     * Grid setup is queued because it touches GL state and must run on the GL thread; the frame
     * request follows so the new grid gets drawn.
     */
    override fun initBackgroundTools(bitmap: Bitmap, opacity: Float) {
        queueEvent { BaseSurfaceView.applyBackgroundGrid(this, bitmap, opacity) }
        requestRender()
    }

    override fun initEyesTools(eye_masks: EyesData, maskData: MaskData, opacity: Float, startImage: Bitmap, fm: FaceMeshData<*>) {
        initEyesGrid(eye_masks, maskData, opacity, startImage, fm)
    }

    /**
     * The old cube texture is deleted before the new one is created from the bitmap, so the grid
     * never holds two. Both calls need the GL context, hence the queued task. The opacity is
     * applied right away on the calling thread, outside the task.
     */
    override fun activateEyesTool(bitmap: Bitmap, opacity: Float, activePosition: Int) {
        queueEvent {
            val eyes = renderer.currentMainGrid as? EyesGrid
            if (eyes != null) {
                GlUtils.deleteTextureObject(eyes.cubeTexture)
                eyes.cubeTexture = GlUtils.createColorCubeTextureObject(bitmap)
                eyes.filter = activePosition
            }
        }
        setEyesToolOpacity(opacity)
    }

    /**
     * startImage becomes the grid's cube texture and activated turns the effect on;
     * deactivateFiltersTools turns it off again without freeing the texture.
     */
    override fun activateFiltersTool(activePosition: Int, startImage: Bitmap) {
        queueEvent {
            val filters = renderer.currentMainGrid as? FiltersGrid
            if (filters != null) {
                GlUtils.deleteTextureObject(filters.cubeTexture)
                filters.cubeTexture = GlUtils.createColorCubeTextureObject(startImage)
                filters.activated = true
            }
        }
        requestRender()
    }

    /**
     * The position is stored as originalFilter; deactivateHairColorTools later sets it back to -1.
     */
    override fun activateHairColorTool(image: Bitmap, position: Int, hue: Float, brightness: Float, colors: List<Pair<Bitmap, Boolean>>) {
        queueEvent {
            val hairColor = renderer.currentMainGrid as? HairColorGrid
            if (hairColor != null) {
                GlUtils.deleteTextureObject(hairColor.cubeTexture)
                hairColor.cubeTexture = GlUtils.createColorCubeTextureObject(image)
                hairColor.originalFilter = position
            }
        }
        requestRender()
    }

    /**
     * Works only after activateAdjustTool has stored a config for this type; otherwise it just
     * requests a frame. A slider value of 35 is sent as 0.35.
     */
    override fun setAdjustToolOpacity(value: Int, renderType: AdjustRenderType) {
        val adjust = renderer.currentMainGrid as? AdjustGrid
        val config = adjustConfigs[renderType]
        if (adjust != null && config != null) {
            adjust.setRenderData(getContext(), renderType, config, value / 100.0f)
        }
        requestRender()
    }

    override fun initMakeupTools(
        faceMesh: FaceMeshData<*>,
        initGrid: Bitmap,
        defaultGrid: Bitmap,
        firstTool: MakeupRenderTool?,
        gridsHolder: GridHolder<MakeupGrid>,
        clearPixel: Bitmap
    ) {
        // The first tool is recorded before the grid task is queued, so setMakeupToolOpacity can
        // resend its configs even while the grid is still being built.
        firstTool?.let { makeupTools[it.type] = it }
        queueEvent { BaseSurfaceView.applyMakeupGrid(gridsHolder, this, initGrid, faceMesh, defaultGrid, clearPixel, firstTool) }
        requestRender()
    }

    /**
     * The tool is remembered even when the current grid is not a MakeupGrid, and its 0–100 opacity
     * is scaled to 0–1 (70 becomes 0.7).
     */
    override fun activateMakeupTool(tool: MakeupRenderTool) {
        makeupTools[tool.type] = tool
        (renderer.currentMainGrid as? MakeupGrid)?.setRenderData(tool.type, tool.configs, tool.opacity / 100f)
        requestRender()
    }

    /**
     * Sends an empty config list at zero strength for that type and forgets the stored tool, so
     * later opacity changes for it do nothing.
     */
    override fun deactivateMakeupTool(renderType: MakeupRenderType) {
        makeupTools.remove(renderType)
        (renderer.currentMainGrid as? MakeupGrid)?.setRenderData(renderType, emptyList(), 0f)
        requestRender()
    }

    /**
     * Only redraws; the tool argument is not read.
     */
    override fun activateUncropTool(tool: EditorTool.MutableTool?) {
        requestRender()
    }

    /**
     * Both updates run as GL tasks in call order, mask first. Only the image update requests a
     * frame.
     */
    override fun setNewImageAndMask(hair_mask: Bitmap, renderedImage: Bitmap) {
        setNewHairstyleMaskOnFly(hair_mask)
        setNewHairstyleImage(renderedImage)
    }

    override fun prepareAiBeautyTool(activeToolData: AiBeautyPreparingTool) {
        (renderer.currentMainGrid as? AiBeautyGrid)?.preparingTool = activeToolData
        requestRender()
    }

    /**
     * might is a 0–100 value, scaled so 40 becomes an effectMight of 0.4.
     */
    override fun activateAiBeautyTool(activeToolData: AiBeautyActiveTool, might: Int) {
        val aiBeauty = renderer.currentMainGrid as? AiBeautyGrid
        if (aiBeauty != null) {
            aiBeauty.activeTool = activeToolData
            aiBeauty.effectMight = might / 100.0f
        }
        requestRender()
    }

    override fun deactivateAiBeautyTools() {
        (renderer.currentMainGrid as? AiBeautyGrid)?.activeTool = null
        requestRender()
    }

    override fun deactivateBackgroundTools() {
        // The exact-class check skips subclasses of BackgroundGrid, whereas the as? casts in the
        // activate methods accept them.
        val background = renderer.currentMainGrid.takeIf { it::class == BackgroundGrid::class } as? BackgroundGrid
        if (background != null) {
            background.activated = false
        }
        requestRender()
    }

    override fun activateBackgroundTool(bitmap: Bitmap, opacity: Float) {
        queueEvent {
            val background = renderer.currentMainGrid as? BackgroundGrid
            if (background != null) {
                GlUtils.deleteTextureObject(background.cubeTexture)
                background.cubeTexture = GlUtils.createColorCubeTextureObject(bitmap)
                background.opacity = opacity
                background.activated = true
            }
        }
        requestRender()
    }

    /**
     * The 0–100 opacity is stored scaled (80 becomes 0.8) so restoreBackground can pass the same
     * value again later. The span is reset before the grid task is queued.
     */
    fun showBackground(bitmap: Bitmap, opacity: Float) {
        backgroundBitmap = bitmap
        backgroundOpacity = opacity / 100.0f
        setOnTouchListener(baseTouch)
        requestRender()
        val scaledOpacity = backgroundOpacity
        resetSpan()
        initBackgroundTools(bitmap, scaledOpacity)
    }

    override fun deactivateHairColorTools() {
        val hairColor = renderer.currentMainGrid.takeIf { it::class == HairColorGrid::class } as? HairColorGrid
        if (hairColor != null) {
            hairColor.originalFilter = -1
        }
        requestRender()
    }

    override fun initAiBeautyTools(
        filledMask: Bitmap,
        renderConfigs: Set<AiBeautyRenderConfig>,
        aiData: AiBeautyDetectedData
    ) {
        // A null token removes every pending callback and message on the view's handler, so work
        // posted for an earlier tool cannot run after this one starts.
        handler.removeCallbacksAndMessages(null)
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        queueEvent { BaseSurfaceView.applyAiBeautyGrid(this, filledMask, renderConfigs, aiData) }
        requestRender()
        setOnTouchListener(baseTouch)
    }

    override fun enableBackgroundZoom() {
        setOnTouchListener(zoomTouchBackground)
    }

    /**
     * Filters set up their grid from the current state alone. Nothing but the view is passed to
     * the helper.
     */
    override fun initFiltersTools() {
        handler.removeCallbacksAndMessages(null)
        resetSpan()
        queueEvent { BaseSurfaceView.applyFiltersGrid(this) }
        requestRender()
        setOnTouchListener(baseTouch)
    }

    override fun deactivateEyesTools() {
        val eyes = renderer.currentMainGrid.takeIf { it::class == EyesGrid::class } as? EyesGrid
        if (eyes != null) {
            eyes.filter = -1
        }
        requestRender()
    }

    /**
     * Rebuilds the background grid from the last showBackground data only when another grid is
     * current. If showBackground was never called, it does nothing.
     */
    fun restoreBackground() {
        val background = renderer.currentMainGrid.takeIf { it::class == BackgroundGrid::class } as? BackgroundGrid
        if (background == null) {
            val bitmap = backgroundBitmap
            if (bitmap != null) {
                initBackgroundTools(bitmap, backgroundOpacity)
                resetSpan()
            }
        }
    }

    /**
     * Runs only for tools in the RETOUCH category whose id retouchEffectOf maps to an effect; any
     * other tool leaves the surface, render mode and touch listener unchanged.
     */
    override fun initRetouchTool(
        tool: EditorTool.MutableTool,
        initialBrushSize: Float,
        initialScale: SurfaceZoomManager,
        callback: (RetouchToolConfig) -> Unit
    ) {
        val bwCube = R.drawable.bw_cube
        val textureCube = R.drawable.texture_cube
        if (tool.categoryId == EditorCategoryTypes.RETOUCH) {
            val effect = retouchEffectOf(tool.toolId)
            if (effect != null) {
                val cubeCache = HashMap<Int, Bitmap>()
                // Decodes each drawable id once per call, so the shared cube drawables are decoded
                // one time and the same Bitmap object fills several map slots.
                val loadCube = { id: Int -> cubeCache.getOrPut(id) { BitmapFactory.decodeResource(getContext().resources, id) } }
                val displayMetrics = Resources.getSystem().displayMetrics
                // The brush radius is a 22 dp circle converted to pixels, rounded, halved and
                // divided by the screen width, then scaled by initialBrushSize and 0.45. At
                // density 3 on a 1080-pixel-wide screen with size 1: 66 / 2 / 1080 × 0.45 ≈
                // 0.01375.
                val brushRadius = RoundingUtils.round(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0f, displayMetrics)
                ) / 2.0f / Resources.getSystem().displayMetrics.widthPixels * initialBrushSize * 0.45f
                val config = Bitmap.Config.ARGB_8888
                // Both maps need an entry for every RetouchShadersType that retouchEffectOf can return;
                // all 18 currently appear in each. Both maps are built on the calling thread on
                // every start, before the task is queued. 1×1 bitmaps fill the slots of effects
                // without a dedicated texture.
                val cubes = hashMapOf(
                    RetouchShadersType.BLUR to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.GLITTER to BitmapFactory.decodeStream(getContext().resources.openRawResource(R.raw.retouch_glitter_cube)),
                    RetouchShadersType.FRECKLES to BitmapFactory.decodeStream(getContext().resources.openRawResource(R.raw.retouch_freckles_cube)),
                    RetouchShadersType.LIGHTEN to BitmapFactory.decodeStream(getContext().resources.openRawResource(R.raw.retouch_lighten_cube)),
                    RetouchShadersType.CONTOUR to BitmapFactory.decodeStream(getContext().resources.openRawResource(R.raw.retouch_contour_cube)),
                    RetouchShadersType.HIGHLIGHTER to BitmapFactory.decodeStream(getContext().resources.openRawResource(R.raw.retouch_highlighter_ush_cube)),
                    RetouchShadersType.B_W to loadCube(bwCube),
                    RetouchShadersType.CLEANSE to loadCube(R.drawable.brush_cleanse_ten),
                    RetouchShadersType.DETAILS to loadCube(bwCube),
                    RetouchShadersType.GLOW to loadCube(textureCube),
                    RetouchShadersType.MATTE to loadCube(bwCube),
                    RetouchShadersType.SHARPEN to loadCube(textureCube),
                    RetouchShadersType.SMOOTH to loadCube(textureCube),
                    RetouchShadersType.EVEN to loadCube(textureCube),
                    RetouchShadersType.STRUCTURE to loadCube(textureCube),
                    RetouchShadersType.TEXTURES to loadCube(textureCube),
                    RetouchShadersType.VIBRANCE to loadCube(R.drawable.adjust_vibrance_pos_3dlut),
                    RetouchShadersType.WHITTEN to loadCube(R.drawable.cube_whiten)
                )
                val brushes = hashMapOf(
                    RetouchShadersType.FRECKLES to BitmapFactory.decodeResource(getContext().resources, R.drawable.retouch_freckles_brush),
                    RetouchShadersType.GLITTER to BitmapFactory.decodeResource(getContext().resources, R.drawable.retouch_glitter_brush),
                    RetouchShadersType.HIGHLIGHTER to BitmapFactory.decodeResource(getContext().resources, R.drawable.retouch_highlighter_noise_texture),
                    RetouchShadersType.LIGHTEN to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.CONTOUR to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.BLUR to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.B_W to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.CLEANSE to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.DETAILS to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.GLOW to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.MATTE to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.SHARPEN to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.SMOOTH to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.EVEN to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.STRUCTURE to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.TEXTURES to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.VIBRANCE to Bitmap.createBitmap(1, 1, config),
                    RetouchShadersType.WHITTEN to Bitmap.createBitmap(1, 1, config)
                )
                // Read here on the calling thread, so the queued task uses the value the tool had
                // when setup started.
                val level = tool.value

                // Retouch draws continuously, unlike the other tools, which switch back to
                // WHEN_DIRTY. activateRetouchTool also ends in this mode.
                setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                queueEvent {
                    // requestRender is passed as a callback, so the grid's redraws go through the
                    // same gate as the view's own requests.
                    BaseSurfaceView.applyRetouchGrid(this, cubes, brushes, effect, brushRadius, initialScale, level) { requestRender() }
                }
                requestRender()
                setOnTouchListener(retouchTouchListener)
                return
            }
        }
    }

    /**
     * GLSurfaceView requires the EGL client version and config chooser to be set before
     * setRenderer, which is why they come first. The earlier combined renderer is released and
     * cleared from the manager before the new one is built.
     */
    fun setupSurface(image: Bitmap, currentImage: Bitmap) {
        setEGLContextClientVersion(3)
        preserveEGLContextOnPause = true
        setEGLConfigChooser(true)
        val manager = renderersManager
        manager.combinedRenderer?.release()
        manager._renderer = null


        // The surface renderer starts as the active renderer; the result renderer is built from
        // the same source image.
        val combined = CombinedRenderer(manager.mainGridSources, manager.surfaceObserver)
        combined._surfaceRenderer = MainSurfaceRenderer(image, currentImage, manager.mainGridSources)
        combined._resultRenderer = ResultRendererImpl(image)
        combined._glSurfaceView = this
        combined.activeRenderer = combined._surfaceRenderer!!
        manager._renderer = combined
        // An existing effect manager is kept; a new one is created only when none exists.
        manager._effectManager = manager._effectManager ?: MainEffectManagerImpl()
        // Marks this view as the creator of the manager's current renderer; onDetachedFromWindow
        // checks this together with _glSurfaceView.
        rendererGeneration += 1L

        val registry = toolsRegistry
        val tools = combinedRenderer._surfaceRenderer!!
        // The wrapper gets the surface renderer and this view twice, once per parameter. Each
        // manager slot then points at this view, so every tool talks to the same surface.
        registry.rendererWrapper = SurfaceRendererWrapper(tools, this, this)
        registry.filterSurfaceManager = this
        registry.adjustSurfaceManager = this
        registry.retouchSurfaceManager = this
        registry.backgroundSurfaceManager = this
        registry.hairColorSurfaceManager = this
        registry.eyesSurfaceManager = this
        registry.makeupSurfaceManager = this
        registry.uncropSurfaceManager = this
        registry.hairstyleSurfaceManager = this
        registry.aiBeautySurfaceManager = this

        // Touch fields inherited from the base view are reset, so touchData reports no press, -2
        // for every position and zero speeds until they are written again.
        pressed = false
        startXMousePos = -2.0f
        startYMousePos = -2.0f
        prevXMousePos = -2.0f
        prevYMousePos = -2.0f
        endXMousePos = -2.0f
        endYMousePos = -2.0f
        speedX = 0.0f
        speedY = 0.0f
        prevspeedX = 0.0f
        prevspeedY = 0.0f

        // The base class's renderer field must point at the surface renderer before drawing
        // starts, because every tool method reads currentMainGrid through it.
        renderer = combinedRenderer._surfaceRenderer!!
        // setRenderer starts the GL thread. The creation callback set next is what finally calls
        // enableDrawing and releases the buffered tasks.
        setRenderer(combinedRenderer)
        resetSpan()
        renderersManager.combinedRenderer!!.onCreateCallback = { enableDrawing() }
    }

    /** Sends the events queued while the surface was not ready, then lets events and frames through. */
    fun enableDrawing() {
        // The flags switch before the drain, so any task queued while the buffer is being emptied
        // goes straight to the GL thread instead of back into the buffer.
        isReadyForRendering = true
        renderRequest = readyRenderRequestAction
        activeHandler = readyQueueEventAction
        while (pendingEvents.isNotEmpty()) {
            // super.queueEvent is called directly so the tasks bypass activeHandler, and the saved
            // order is kept.
            super.queueEvent(pendingEvents.removeFirst())
        }
        requestRender()
    }

    /**
     * Tasks queued after this call are buffered and not dropped: pendingEvents is left as is, and
     * the next enableDrawing replays them.
     */
    fun disableDrawing() {
        isReadyForRendering = false
        renderRequest = renderRequestAction
        activeHandler = defaultHandler
    }

    /** onEnd runs once the renderer reports the new surface size. */
    fun resizeSurface(width: Int, height: Int, onEnd: () -> Unit) {
        // Replaces the creation callback for this resize only. enableDrawing still runs before
        // onEnd, so onEnd can already queue events and request frames.
        renderersManager.combinedRenderer?.onCreateCallback = {
            enableDrawing()
            onEnd()
        }
        // Assigning layoutParams triggers a new layout with the given pixel size; the renderer's
        // callback fires later from the GL side.
        layoutParams = layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    override fun disableBackgroundZoom() {
        setOnTouchListener(baseTouch)
    }

    /**
     * Falls back to originalCopy when the current grid is not exactly a BackgroundGrid; otherwise
     * it copies the renderer's pixel buffer at the surface size.
     */
    fun getBackgroundCurrentImage(): Bitmap {
        val background = renderer.currentMainGrid.takeIf { it::class == BackgroundGrid::class } as? BackgroundGrid
        if (background == null) {
            return originalCopy
        } else {
            val w = renderer.surfaceWidth
            val h = renderer.surfaceHeight
            val buffer = renderer.pixelBuffer
            // Rewinding makes the copy start at the first pixel whatever position an earlier read
            // left behind.
            buffer.rewind()

            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                // Scaling by (-1, 1) and then rotating 180° maps (x, y) to (x, -y): a pure
                // vertical flip with no mirror on x.
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false)
            return flipped
        }
    }

    /**
     * Same readback as the background getter, gated on the current grid being exactly an EyesGrid.
     */
    fun getEyesCurrentImage(): Bitmap {
        val eyes = renderer.currentMainGrid.takeIf { it::class == EyesGrid::class } as? EyesGrid
        if (eyes == null) {
            return originalCopy
        } else {
            val w = renderer.surfaceWidth
            val h = renderer.surfaceHeight
            val buffer = renderer.pixelBuffer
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

    /**
     * Same readback, gated on an exact HairColorGrid; the surface size is read from the renderer
     * at each use, not stored once.
     */
    fun getHairColorCurrentImage(): Bitmap {
        val hairColor = renderer.currentMainGrid.takeIf { it::class == HairColorGrid::class } as? HairColorGrid
        if (hairColor == null) {
            return originalCopy
        } else {
            val buffer = renderer.pixelBuffer
            buffer.rewind()

            val bmp = Bitmap.createBitmap(renderer.surfaceWidth, renderer.surfaceHeight, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, renderer.surfaceWidth, renderer.surfaceHeight, matrix, false)
            return flipped
        }
    }

    /**
     * Same readback, gated on an exact MakeupGrid.
     */
    fun getMakeupCurrentImage(): Bitmap {
        val makeup = renderer.currentMainGrid.takeIf { it::class == MakeupGrid::class } as? MakeupGrid
        if (makeup == null) {
            return originalCopy
        } else {
            val buffer = renderer.pixelBuffer
            buffer.rewind()

            val bmp = Bitmap.createBitmap(renderer.surfaceWidth, renderer.surfaceHeight, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)

            // Автоматически переворачиваем по Y (OpenGL снизу вверх)
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val flipped = Bitmap.createBitmap(bmp, 0, 0, renderer.surfaceWidth, renderer.surfaceHeight, matrix, false)
            return flipped
        }
    }

    override var retouchBrushLayer: Bitmap? = null
        get() {
        // Builds a new bitmap on every read. It requests a frame first, then copies the grid's
        // brush layer buffer at the grid's width and height.
        requestRender()
        val bitmap: Bitmap? = try {
            val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
            if (retouch != null) {
                val layer = Bitmap.createBitmap(retouch.width, retouch.height, Bitmap.Config.ARGB_8888)
                // The copy runs under the grid's lock so the buffer is not read while it is being
                // written under the same lock.
                synchronized(retouch.lock) {
                    val pixels = retouch.brushLayerBufferData.buffer
                    pixels.rewind()
                    layer.copyPixelsFromBuffer(pixels)
                    // The buffer is rewound again after copying, leaving its position at zero for
                    // the next reader.
                    pixels.rewind()
                }
                layer
            } else {
                null
            }
        } catch (e: Exception) {
            // Any failure returns a blank bitmap the size of the view, or 1×1 when the view has no
            // size yet. No grid at all gives 1×1.
            if (width > 0 && height > 0) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override var retouchMask: Bitmap? = null
        get() {
        // Same pattern as the brush layer, reading maskBuffer instead. A missing retouch grid
        // returns a 1×1 bitmap straight away.
        requestRender()
        try {
            val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
            if (retouch == null) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            val bitmap = Bitmap.createBitmap(retouch.width, retouch.height, Bitmap.Config.ARGB_8888)
            synchronized(retouch.lock) {
                val pixels = retouch.currentMaskAndStartImage.maskBuffer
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

    override var retouchStartImage: Bitmap? = null
        get() {
        // Copies startImageBuffer under the grid lock. On an exception it returns originalCopy
        // instead of a blank bitmap; with no retouch grid it returns 1×1.
        requestRender()
        val bitmap: Bitmap? = try {
            val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
            if (retouch != null) {
                val image = Bitmap.createBitmap(retouch.width, retouch.height, Bitmap.Config.ARGB_8888)
                synchronized(retouch.lock) {
                    val pixels = retouch.currentMaskAndStartImage.startImageBuffer
                    pixels.rewind()
                    image.copyPixelsFromBuffer(pixels)
                    pixels.rewind()
                }
                image
            } else {
                null
            }
        } catch (e: Exception) {
            originalCopy
        }
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * A new snapshot of the inherited touch fields on each read. Note the argument order: end
     * positions come before previous positions.
     */
    override val touchData: TouchData
        get() = TouchData(
            pressed, startXMousePos, startYMousePos, endXMousePos, endYMousePos,
            prevXMousePos, prevYMousePos, speedX, speedY, prevspeedX, prevspeedY
        )

    /**
     * The config is stored even when no adjust grid is current, so a later setAdjustToolOpacity
     * can use it. A frame is requested only when the grid exists.
     */
    override fun activateAdjustTool(renderType: AdjustRenderType, config: AdjustRenderConfig, value: Int) {
        adjustConfigs[renderType] = config
        val adjust = renderer.currentMainGrid.takeIf { it::class == AdjustGrid::class } as? AdjustGrid
        if (adjust != null) {
            adjust.setRenderData(getContext(), renderType, config, value / 100.0f)
            requestRender()
        }
    }

    /**
     * Resends the stored configs with the new strength (50 becomes 0.5). Without a stored tool for
     * this type, only a frame is requested.
     */
    override fun setMakeupToolOpacity(renderType: MakeupRenderType, value: Int) {
        val makeup = renderer.currentMainGrid.takeIf { it::class == MakeupGrid::class } as? MakeupGrid
        if (makeup != null) {
            val tool = makeupTools[renderType]
            if (tool != null) {
                makeup.setRenderData(renderType, tool.configs, value / 100.0f)
            }
            requestRender()
        }
    }

    /**
     * Unlike the other init methods, initMainGrid is called directly instead of through
     * queueEvent, and no frame is requested here.
     */
    override fun initUncropTools() {
        resetSpan()
        handler.removeCallbacksAndMessages(null)
        initMainGrid()
        setOnTouchListener(baseTouch)
    }

    override fun initHairstyleTools(hair_mask: Bitmap) {
        setOnTouchListener(baseTouch)
        handler.removeCallbacksAndMessages(null)
        resetSpan()
        queueEvent { BaseSurfaceView.applyHairstyleGrid(this, hair_mask) }
        requestRender()
    }

    /**
     * The helper's callback is wrapped so the caller receives the same startImage that was passed
     * in.
     */
    override fun initAdjustTools(
        renderType: AdjustRenderType,
        config: AdjustRenderConfig,
        opacity: Float,
        startImage: Bitmap,
        callback: (Bitmap) -> Unit
    ) {
        // Pending handler work is cleared after switching to on-demand drawing, and before the
        // grid task is queued.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        handler.removeCallbacksAndMessages(null)
        queueEvent { BaseSurfaceView.applyAdjustGrid(this, startImage, { callback(startImage) }, renderType, config, opacity) }
        requestRender()
        setOnTouchListener(baseTouch)
    }

    /**
     * Releases the shared renderer only if this view built one and the manager's renderer still
     * belongs to this view. A newer view's renderer is then left alone when an older view
     * detaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val generation = rendererGeneration
        val manager = renderersManager
        if (generation == 0L || manager.combinedRenderer?._glSurfaceView != this) {
            return
        }
        manager.combinedRenderer?.release()
        manager._renderer = null
    }

    /**
     * Only clears activated; the filter's cube texture stays in place until the next
     * activateFiltersTool replaces it.
     */
    override fun deactivateFiltersTools() {
        val filters = renderer.currentMainGrid.takeIf { it::class == FiltersGrid::class } as? FiltersGrid
        if (filters != null) {
            filters.activated = false
        }
        requestRender()
    }

    override fun resetBackgroundCallback() {
        // defaultBackgroundCallback comes from the base view; setBackgroundCallback replaces it
        // until this is called.
        backgroundCallBack = defaultBackgroundCallback
    }

    /**
     * Same 0–100 to 0–1 scaling as activateAiBeautyTool; a frame is requested only when an exact
     * AiBeautyGrid is current.
     */
    override fun setAiBeautyToolMight(might: Int) {
        val aiBeauty = renderer.currentMainGrid.takeIf { it::class == AiBeautyGrid::class } as? AiBeautyGrid
        if (aiBeauty != null) {
            aiBeauty.effectMight = might / 100.0f
            requestRender()
        }
    }

    override fun setBackgroundCallback(callBack: BackgroundCallBack) {
        backgroundCallBack = callBack
    }

    override fun setBackgroundToolOpacity(opacity: Float) {
        // Queued so the change lands on the GL thread before the requested frame. The value is
        // passed on as given, without the /100 scaling showBackground applies.
        queueEvent { (renderer.currentMainGrid as? BackgroundGrid)?.opacity = opacity }
        requestRender()
    }

    override fun setBackgroundZoom(backgroundZoomState: BackgroundGrid.BackgroundZoomState) {
        setZoomState(backgroundZoomState)
    }

    override fun setEyesToolOpacity(opacity: Float) {
        val eyes = renderer.currentMainGrid.takeIf { it::class == EyesGrid::class } as? EyesGrid
        if (eyes != null) {
            // Maps the 0–100 slider linearly into a narrow band: 0 gives (0 + 0.2233) × 0.595 +
            // 0.0023 ≈ 0.135, and 100 gives 1.2233 × 0.595 + 0.0023 ≈ 0.730.
            eyes.opacity = (opacity / 100.0f + 0.2233f) * 0.595f + 0.0023f
        }
        requestRender()
    }

    override fun forceApplyChanges(
        tool: EditorTool.MutableTool?,
        changeStageTypes: List<Any>,
        saveParams: () -> Pair<Bitmap.CompressFormat, Uri>
    ) {
        // The eyes grid holds the active tool: its value is set once more and a frame is drawn.
        if (tool != null) setEyesToolOpacity(tool.value.toFloat()) else requestRender()
    }

    /**
     * The integer 0–100 value is scaled, so 25 becomes 0.25; the frame is requested even when no
     * filters grid is current.
     */
    override fun setFiltersToolOpacity(opacity: Int) {
        val filters = renderer.currentMainGrid.takeIf { it::class == FiltersGrid::class } as? FiltersGrid
        if (filters != null) {
            filters.opacity = opacity / 100.0f
        }
        requestRender()
    }

    /**
     * Same /100 scaling; initHairColorTools applies the same scaling to its starting opacity.
     */
    override fun setHairColorToolOpacity(opacity: Float) {
        val hairColor = renderer.currentMainGrid.takeIf { it::class == HairColorGrid::class } as? HairColorGrid
        if (hairColor != null) {
            hairColor.opacity = opacity / 100.0f
        }
        requestRender()
    }

    /**
     * The old second texture is deleted before the new one is created, and both happen on the GL
     * thread.
     */
    override fun setNewHairstyleImage(renderedImage: Bitmap) {
        queueEvent {
            (renderer.currentMainGrid as? HairstyleGrid)?.let {
                GlUtils.deleteTextureObject(it.secondTexture)
                it.secondTexture = GlUtils.createTextureObject(renderedImage)
            }
        }
        requestRender()
    }

    /**
     * Swaps the mask texture on the GL thread but requests no frame; setNewImageAndMask follows it
     * with an image update that does.
     */
    fun setNewHairstyleMaskOnFly(bitmap: Bitmap) {
        queueEvent {
            (renderer.currentMainGrid as? HairstyleGrid)?.let {
                GlUtils.deleteTextureObject(it.maskTexture)
                it.maskTexture = GlUtils.createTextureObject(bitmap)
            }
        }
    }

    /**
     * Stored as the raw integer in newOpacity, without the /100 scaling the other tools use.
     */
    override fun setRetouchToolOpacity(opacity: Int) {
        val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
        if (retouch != null) {
            retouch.newOpacity = opacity
        }
        requestRender()
    }

    /**
     * Drawing is gated before the base class tears down the surface. Buffered tasks are cleared so
     * work queued for the old surface is not replayed by a later enableDrawing.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        isReadyForRendering = false
        renderRequest = renderRequestAction
        pendingEvents.clear()
        activeHandler = defaultHandler

        super.surfaceDestroyed(holder)
    }

    /**
     * Each tool switch drops pending handler work and resets the span before queueing its grid, so
     * it starts from a clean state.
     */
    override fun initHairColorTools(colorMap: Bitmap, opacity: Float) {
        setOnTouchListener(baseTouch)
        handler.removeCallbacksAndMessages(null)
        resetSpan()
        queueEvent { BaseSurfaceView.applyHairColorGrid(this, colorMap, opacity / 100.0f) }
        requestRender()
    }

    override var retouchStrokeListener: (() -> Unit)? = null

    /**
     * Forwards the end of a retouch stroke to whoever set retouchStrokeListener; with no listener,
     * nothing happens.
     */
    override fun onRetouchStrokeEnd() {
        retouchStrokeListener?.invoke()
    }

    override fun activateRetouchInstrument(instrument: BrushInstrumentType) {
        var changed = false
        // Brush maps to washType -1 and eraser to 0.
        val brushMode = when (instrument) {
            BrushInstrumentType.BRUSH -> -1
            BrushInstrumentType.ERASER -> 0
        }
        val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
        if (retouch != null) {
            // showMask is true only when the mode actually changes, and startTime is stamped then.
            // Switching from brush (-1) to eraser (0) sets both, while picking eraser again clears
            // showMask.
            if (brushMode != retouch.washType) {
                changed = true
            }
            retouch.showMask = changed
            if (changed) {
                retouch.startTime = System.currentTimeMillis()
            }
            retouch.washType = brushMode
        }
        requestRender()
    }

    override fun activateRetouchTool(tool: EditorTool.MutableTool?, isBrushPanelVisible: Boolean) {
        // Goes through on-demand mode and back to continuous. When the tool has no mapped effect,
        // the early return leaves the surface on WHEN_DIRTY. tool is dereferenced only when a
        // retouch grid is current.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        val retouch = renderer.currentMainGrid.takeIf { it::class == RetouchGrid::class } as? RetouchGrid
        if (retouch != null) {
            val effect = retouchEffectOf(tool!!.toolId) ?: return
            retouch.newType = effect
        }
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    companion object {
        /** Maps a retouch tool type to its effect, or null for tools that are not retouch effects. */
        @JvmStatic
        fun retouchEffectOf(type: EditorToolTypes?): RetouchShadersType? {
            // Each of the 18 retouch tool types maps to the effect of the matching name. A null
            // type or any other tool type falls through every check and gets null, which makes
            // initRetouchTool do nothing.
            if (type == EditorToolTypes.RETOUCH_VIBRANCE) {
                return RetouchShadersType.VIBRANCE
            }
            if (type == EditorToolTypes.RETOUCH_B_W) {
                return RetouchShadersType.B_W
            }
            if (type == EditorToolTypes.RETOUCH_EVEN) {
                return RetouchShadersType.EVEN
            }
            if (type == EditorToolTypes.RETOUCH_WHITTEN) {
                return RetouchShadersType.WHITTEN
            }
            if (type == EditorToolTypes.RETOUCH_SMOOTH) {
                return RetouchShadersType.SMOOTH
            }
            if (type == EditorToolTypes.RETOUCH_MATTE) {
                return RetouchShadersType.MATTE
            }
            if (type == EditorToolTypes.RETOUCH_TEXTURES) {
                return RetouchShadersType.TEXTURES
            }
            if (type == EditorToolTypes.RETOUCH_DETAILS) {
                return RetouchShadersType.DETAILS
            }
            if (type == EditorToolTypes.RETOUCH_SHARPEN) {
                return RetouchShadersType.SHARPEN
            }
            if (type == EditorToolTypes.RETOUCH_STRUCTURE) {
                return RetouchShadersType.STRUCTURE
            }
            if (type == EditorToolTypes.RETOUCH_GLOW) {
                return RetouchShadersType.GLOW
            }
            if (type == EditorToolTypes.RETOUCH_CLEANSE) {
                return RetouchShadersType.CLEANSE
            }
            if (type == EditorToolTypes.RETOUCH_LIGHTEN) {
                return RetouchShadersType.LIGHTEN
            }
            if (type == EditorToolTypes.RETOUCH_CONTOUR) {
                return RetouchShadersType.CONTOUR
            }
            if (type == EditorToolTypes.RETOUCH_HIGHLIGHTER) {
                return RetouchShadersType.HIGHLIGHTER
            }
            if (type == EditorToolTypes.RETOUCH_GLITTER) {
                return RetouchShadersType.GLITTER
            }
            if (type == EditorToolTypes.RETOUCH_FRECKLES) {
                return RetouchShadersType.FRECKLES
            }
            if (type == EditorToolTypes.RETOUCH_BLUR) {
                return RetouchShadersType.BLUR
            }
            return null
        }
    }
}
