/*
 * Builds the single grid the renderer draws and swaps it in. Each editing mode has one static
 * factory, which combines the view's size, a bitmap (originalCopy or one from the caller) and that
 * mode's shader sources from the app-wide provider. Most factories call renderer.deleteGrid first
 * and then install the new grid through setMainGrid, so the old grid is dropped before the new one
 * is set. The makeup path is different: it keeps its grid in a GridHolder and, on reuse, rebuilds
 * only the lips renderers. initEyesGrid and initMainGrid queue these swaps with queueEvent and
 * then request a frame, while the texture setters replace the bitmap inside an existing grid.
 */
package com.telvivo.m2.opengl.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet

import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig
import com.telvivo.m2.opengl.renderer.makeup.MakeupLipsTextureRenderer
import com.telvivo.m2.opengl.renderer.makeup.MakeupLipsToolRenderer
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.shapes.AdjustGrid
import com.telvivo.m2.opengl.shapes.AiBeautyGrid
import com.telvivo.m2.opengl.shapes.BackgroundGrid
import com.telvivo.m2.opengl.shapes.BaseGrid
import com.telvivo.m2.opengl.shapes.EyesGrid
import com.telvivo.m2.opengl.shapes.FiltersGrid
import com.telvivo.m2.opengl.shapes.HairColorGrid
import com.telvivo.m2.opengl.shapes.HairstyleGrid
import com.telvivo.m2.opengl.shapes.MainGrid
import com.telvivo.m2.opengl.shapes.MakeupGrid
import com.telvivo.m2.opengl.shapes.RetouchGrid
import com.telvivo.m2.opengl.view.drawframe.BaseDrawFrame
import com.telvivo.m2.rendering.model.shaders.RetouchShadersType
import com.telvivo.m2.rendering.provider.GridsShadersSourcesProvider
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.ui.manager.SurfaceZoomManager

abstract class BaseSurfaceView(context: Context, attrs: AttributeSet?) : BaseTouchSurfaceView(context, attrs) {

    /**
     * Read once when the view is constructed. The cast throws ClassCastException if the app
     * container holds a provider of another type. Every factory below takes its shader sources
     * from this instance.
     */
    val shadersSourcesProvider =
        (FaceApplication.instance.appContainer.shadersSourcesProvider as GridsShadersSourcesProvider)

    /**
     * One instance per view, passed to the AI beauty, makeup and eyes grids so all three use the
     * same provider.
     */
    val faceMeshModelProvider = MediaPipeFaceMeshModelProviderImpl()
    /**
     * Starts as a 1×1 ARGB_8888 bitmap. The factories read whatever it holds when they run, so a
     * grid built before it is reassigned samples that 1×1 bitmap.
     */
    var originalCopy = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * Unlike shadersSourcesProvider, this is looked up from the application container on every
     * access.
     */
    val assetHelper: AssetHelper
        get() = FaceApplication.instance.appContainer.assetHelper

    /**
     * Only assigns the renderer's current grid and does not delete the previous one, which is why
     * the factories call renderer.deleteGrid before it.
     */
    fun setMainGrid(mainGrid: BaseGrid) {
        renderer.currentMainGrid = mainGrid
    }

    companion object {

        /**
         * Same result as applyMainGrid, but it accepts any BaseSurfaceView instead of requiring a
         * MainSurfaceView.
         */
        @JvmStatic
        fun resetMainGrid(baseSurfaceView: BaseSurfaceView) {
            baseSurfaceView.renderer.deleteGrid()
            baseSurfaceView.setMainGrid(
                MainGrid(
                    baseSurfaceView.originalCopy,
                    baseSurfaceView.shadersSourcesProvider.providesMainGridSources()
                )
            )
        }

        @JvmStatic
        fun applyAdjustGrid(
            mainSurfaceView: MainSurfaceView,
            bitmap: Bitmap,
            keyPointsListener: () -> Unit,
            renderType: AdjustRenderType,
            renderConfig: AdjustRenderConfig,
            strength: Float,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            val grid = AdjustGrid(
                mainSurfaceView.width,
                mainSurfaceView.height,
                mainSurfaceView.originalCopy,
                bitmap,
                mainSurfaceView.shadersSourcesProvider.providesAdjustGridSources(),
                mainSurfaceView.assetHelper,
                keyPointsListener
            )
            // Render type, config and strength are set before setMainGrid, so the grid reaches the
            // renderer already carrying them.
            grid.setRenderData(mainSurfaceView.context, renderType, renderConfig, strength)
            mainSurfaceView.setMainGrid(grid)
        }

        @JvmStatic
        fun applyAiBeautyGrid(
            mainSurfaceView: MainSurfaceView,
            bitmap: Bitmap,
            enabledTypes: Set<AiBeautyRenderConfig>,
            aiBeautyData: AiBeautyDetectedData,
        ) {
            // Built from the caller's bitmap rather than originalCopy.
            mainSurfaceView.renderer.deleteGrid()
            mainSurfaceView.setMainGrid(
                AiBeautyGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    bitmap,
                    enabledTypes,
                    aiBeautyData,
                    mainSurfaceView.shadersSourcesProvider.providesAiBeautyGridSources(),
                    mainSurfaceView.faceMeshModelProvider,
                    mainSurfaceView.assetHelper
                )
            )
        }

        @JvmStatic
        fun applyMakeupGrid(
            mainGridHolder: GridHolder<MakeupGrid>,
            mainSurfaceView: MainSurfaceView,
            bitmap: Bitmap,
            faceMeshData: FaceMeshData<*>,
            textureBitmap: Bitmap,
            lipsMaskBitmap: Bitmap,
            renderTool: MakeupRenderTool?,
        ) {
            // The holder keeps the makeup grid across calls. If it is empty, a full grid is built
            // from every argument. Otherwise the held grid is kept and only lipsMaskBitmap is
            // taken from the arguments.
            var grid: MakeupGrid? = mainGridHolder.grid
            if (grid == null) {
                grid = MakeupGrid(
                    mainSurfaceView.assetHelper,
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    bitmap,
                    faceMeshData,
                    mainSurfaceView.shadersSourcesProvider.providesMakeupGridSources(),
                    textureBitmap,
                    lipsMaskBitmap,
                    mainSurfaceView.faceMeshModelProvider
                )
                // The renderer's grid is deleted only on this path, after the new grid exists. The
                // reuse path goes to setMainGrid without deleting anything.
                mainSurfaceView.renderer.deleteGrid()
                mainGridHolder.grid = grid
            } else {
                // Reuse the held grid, only rebuilding the lips renderers for the new mask
                grid.lipsToolRenderer.release()
                // Each old lips renderer is released before its replacement is assigned, so the
                // old instance is released before the reference to it is lost.
                grid.lipsToolRenderer = MakeupLipsToolRenderer(
                    grid.sources.lipsToolSources,
                    grid.viewportWidth,
                    grid.viewportHeight,
                    grid.originalSize,
                    lipsMaskBitmap
                )
                grid.lipsTextureRenderer.release()
                // Unlike the tool renderer, the texture renderer also takes the grid's
                // faceMeshManager.
                grid.lipsTextureRenderer = MakeupLipsTextureRenderer(
                    grid.faceMeshManager,
                    grid.sources.lipsTextureSources,
                    grid.viewportWidth,
                    grid.viewportHeight,
                    grid.originalSize,
                    lipsMaskBitmap
                )
            }
            // With no render tool, the grid keeps the render data it already had. Opacity is
            // divided by 100, so 75 becomes 0.75f.
            renderTool?.let {
                grid.setRenderData(
                    renderTool.type,
                    renderTool.configs,
                    renderTool.opacity / 100f,
                )
            }

            // Runs on both paths, so a reused grid is installed again as the renderer's current
            // grid.
            mainSurfaceView.setMainGrid(grid)
        }

        @JvmStatic
        fun applyRetouchGrid(
            mainSurfaceView: MainSurfaceView,
            retouchTextures: HashMap<RetouchShadersType, Bitmap>,
            maskTextures: HashMap<RetouchShadersType, Bitmap>,
            retouchShaderType: RetouchShadersType,
            intensity: Float,
            zoomManager: SurfaceZoomManager,
            grainSize: Int,
            onDraw: () -> Unit,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            // Receives the whole shader provider rather than one source set, plus the zoom
            // manager, the grain size and an onDraw callback.
            mainSurfaceView.setMainGrid(
                RetouchGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    mainSurfaceView.originalCopy,
                    retouchTextures,
                    maskTextures,
                    retouchShaderType,
                    mainSurfaceView.shadersSourcesProvider,
                    intensity,
                    zoomManager,
                    grainSize,
                    onDraw,
                )
            )
        }

        @JvmStatic
        fun applyBackgroundGrid(
            mainSurfaceView: MainSurfaceView,
            maskBitmap: Bitmap,
            transparency: Float,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            // The pan offset is copied into a new PointF and passed along with scaleFactor and
            // angleDx as they are at this moment, so the grid starts from the view's current
            // transform.
            mainSurfaceView.setMainGrid(
                BackgroundGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    mainSurfaceView.originalCopy,
                    maskBitmap,
                    mainSurfaceView.shadersSourcesProvider.providesBackgroundGridSources(),
                    transparency,
                    PointF(mainSurfaceView.moveSpanX, mainSurfaceView.moveSpanY),
                    mainSurfaceView.scaleFactor,
                    mainSurfaceView.angleDx,
                )
            )
        }

        @JvmStatic
        fun applyEyesGrid(
            mainSurfaceView: MainSurfaceView,
            sourceImage: Bitmap,
            faceMapImage: Bitmap,
            eyeMaskTextureImage: Bitmap,
            eyeMask: EyesData,
            contourMask: MaskData,
            opacity: Float,
            faceMeshData: FaceMeshData<*>?,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            // Built from sourceImage instead of originalCopy. Only the contour mask's image is
            // passed on, and faceMeshData may be null.
            mainSurfaceView.setMainGrid(
                EyesGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    sourceImage,
                    faceMapImage,
                    eyeMaskTextureImage,
                    eyeMask,
                    contourMask.image,
                    mainSurfaceView.shadersSourcesProvider.providesEyesGridSources(),
                    opacity,
                    faceMeshData,
                    mainSurfaceView.faceMeshModelProvider
                )
            )
        }

        @JvmStatic
        fun applyFiltersGrid(
            mainSurfaceView: MainSurfaceView,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            mainSurfaceView.setMainGrid(
                FiltersGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    mainSurfaceView.originalCopy,
                    mainSurfaceView.shadersSourcesProvider.providesFiltersGridSources(),
                )
            )
        }

        @JvmStatic
        fun applyHairColorGrid(
            mainSurfaceView: MainSurfaceView,
            maskTextureBitmap: Bitmap,
            intensity: Float,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            mainSurfaceView.setMainGrid(
                HairColorGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    mainSurfaceView.originalCopy,
                    maskTextureBitmap,
                    mainSurfaceView.shadersSourcesProvider.providesHairColorGridSources(),
                    intensity,
                )
            )
        }

        @JvmStatic
        fun applyHairstyleGrid(
            mainSurfaceView: MainSurfaceView,
            hairstyleMaskBitmap: Bitmap,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            mainSurfaceView.setMainGrid(
                HairstyleGrid(
                    mainSurfaceView.width,
                    mainSurfaceView.height,
                    mainSurfaceView.originalCopy,
                    hairstyleMaskBitmap,
                    mainSurfaceView.shadersSourcesProvider.providesHairstyleGridSources(),
                )
            )
            // The only factory that requests a frame itself. The others leave that to their
            // callers.
            mainSurfaceView.requestRender()
        }

        @JvmStatic
        fun applyMainGrid(
            mainSurfaceView: MainSurfaceView,
        ) {
            mainSurfaceView.renderer.deleteGrid()
            mainSurfaceView.setMainGrid(
                MainGrid(
                    mainSurfaceView.originalCopy,
                    mainSurfaceView.shadersSourcesProvider.providesMainGridSources()
                )
            )
        }
    }

    /**
     * The assignment runs on a newly started thread, so this returns at once and the mode changes
     * afterwards without the caller waiting for it.
     */
    fun applyRenderModeWhenDirtyWithDelay() {
        Thread { renderMode = RENDERMODE_WHEN_DIRTY }.start()
    }

    fun initEyesGrid(
        eyesData: EyesData,
        renderMask: MaskData,
        opacity: Float,
        originalImage: Bitmap,
        faceMeshData: FaceMeshData<*>?,
    ) {
        // inScaled = false keeps the decoded map at its stored pixel size instead of scaling it
        // for screen density.
        val options = BitmapFactory.Options().apply {
            inScaled = false
        }
        // Both images are decoded on the calling thread, before the grid swap is queued.
        val faceMapImage = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.img_map,
            options
        )
        val eyeMaskTextureImage =
            assetHelper.loadBitmap(AssetCategory.ASSET_PACK_FACE, "eyes/eyes_positive.png")
        applyRenderModeWhenDirtyWithDelay()
        // Throws ClassCastException unless this view is a MainSurfaceView. initMainGrid makes the
        // same cast.
        val mainSurfaceView = this as MainSurfaceView
        // The grid is built inside queueEvent rather than here. requestRender below then asks for
        // the frame that draws it.
        queueEvent {
            applyEyesGrid(
                mainSurfaceView,
                originalImage,
                faceMapImage,
                eyeMaskTextureImage,
                eyesData,
                renderMask,
                opacity,
                faceMeshData,
            )
        }
        requestRender()
    }

    fun initMainGrid() {
        val mainSurfaceView = this as MainSurfaceView
        queueEvent { applyMainGrid(mainSurfaceView) }
        requestRender()
    }

    fun setBaseDrawFrame(baseDrawFrame: BaseDrawFrame) {
        renderer.baseDrawFrame = baseDrawFrame
    }

    /**
     * When isNew is true, the chapter grid is released and rebuilt around the texture using the
     * renderer's main grid sources. Otherwise the same grid is kept and only its original texture
     * object is deleted and recreated from the bitmap.
     */
    fun setChapterMainTexture(texture: Bitmap, isNew: Boolean) {
        if (isNew) {
            renderer.chapterGridCopy.release()
            renderer.chapterGridCopy = MainGrid(texture, renderer.mainGridSources)
        } else {
            renderer.chapterGridCopy.let { grid ->
                GlUtils.deleteTextureObject(grid.originalTexture)
                grid.originalTexture = GlUtils.createTextureObject(texture)
            }
        }
    }

    fun setMainTexture(texture: Bitmap) {
        // Swaps the current main grid's texture in place: the old texture object is deleted, then
        // a new one is created from the bitmap. The grid itself and its settings stay as they are.
        renderer.currentMainGrid.let { grid ->
            GlUtils.deleteTextureObject(grid.originalTexture)
            grid.originalTexture = GlUtils.createTextureObject(texture)
        }
    }
}
