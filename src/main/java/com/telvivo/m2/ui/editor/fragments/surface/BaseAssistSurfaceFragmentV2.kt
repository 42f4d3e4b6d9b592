/*
 * Prepares a shared GL surface view for whichever editing tool the editor selects, and commits an
 * applied edit by rendering a screenshot frame and then running copy, close and save steps on the
 * main thread. The beautyInstrument observer picks a surface setup per tool. The valueApplied
 * observer starts the screenshot path, and the cubeUrl observer loads a lookup bitmap into the
 * surface on its GL thread. The three action lambdas are posted in a fixed order: copyAction
 * pushes the old source to undo and takes the surface pixels, closeAction leaves the sub tool, and
 * saveToolsAction records exports and resets the surface to its main grid. zoomListener ties brush
 * radius to zoom level; it is added for one effect group and removed on later tool changes and
 * when the view is destroyed.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.photo.editor_apply
import com.telvivo.m2.math.AssistEffectType
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.opengl.shapes.ElementGrid
import com.telvivo.m2.opengl.view.drawframe.ScreenShotRenderFrame
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.ui.widgets.banner.FreeBanner
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import com.otaliastudios.zoom.ZoomEngine
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Subclasses provide the layout; zoomLayout is looked up on every access through view!!, so it can
 * only be used while the fragment's view exists.
 */
abstract class BaseAssistSurfaceFragmentV2 : BaseSurfaceFragmentV2() {

    // zoom layout inside this fragment's view
    private val zoomLayout: SurfaceZoomLayout
        get() = view!!.findViewById(R.id.zoomLayout)

    // holds the cube load target while the image loader works on it
    private var cubeTarget: Target? = null

    /**
     * Posted 600 ms after a retouch tool switch: the surface first renders with washType 0, then
     * this sets the given washType and puts back the opacity read before the switch.
     */
    private class RestoreOpacityRunnable (
        private val type: Int, private val opacity: Float, private val mFragment: BaseAssistSurfaceFragmentV2
    ) : Runnable {
        override fun run() {
            mFragment.surfaceView.washType = type
            mFragment.surfaceView.opacity = opacity
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        editorActivity.editorModel.beautyInstrument.observe(viewLifecycleOwner) {

            // The empty-tools and retouch navigation items leave both the zoom listener and the
            // surface state unchanged.
            if (it != R.id.navigation_empty_tools && it != R.id.navigation_retouch) {
                // Dropped first so brush-radius tracking stops on every tool change unless the new
                // effect's group adds it back below.
                zoomLayout.engine.removeListener(zoomListener)

                when (it) {
                    R.string.filters_pack_SuperSoft,
                    R.string.filters_pack_Beauty,
                    R.string.filters_pack_Dewy,
                    R.string.filters_pack_Color,
                    R.string.filters_pack_Dark,
                    R.string.filters_pack_Mood,
                    R.string.filters_pack_FaceRetouch,
                    R.string.filters_pack_BeautyFace,
                    R.string.filters_pack_CleanSkin,
                    R.string.filters_pack_BWClassic,
                    R.string.filters_pack_CoolPortrait,
                    R.string.filters_pack_Retro,
                    R.string.filters_pack_Glam,
                    R.string.filters_pack_SkinShades,
                    R.string.filters_pack_Universal,
                    R.string.filters_pack_Kodac-> {
                        // filter packs need no surface setup here
                    }
                    // Eraser: creates eraser storage and renders one frame with washType 0; 600 ms
                    // later washType becomes 1 and the saved opacity returns.
                    R.id.retouch_eraser -> {

                        surfaceView.createEraserStorage()
                        val opacity = surfaceView.opacity
                        surfaceView.washType = 0
                        surfaceView.requestRender()
                        Handler().postDelayed(
                            RestoreOpacityRunnable(1, opacity, this), 600
                        )
                    }

                    R.id.retouch_simple -> {
                        // Shader storage is created only when the renderer already holds an
                        // effect; the washType and opacity sequence runs either way, but restores
                        // washType 0 rather than 1.
                        if (surfaceView.renderer.effect != null) {

                            surfaceView.createShaderStorage()
                        }
                        val opacity = surfaceView.opacity
                        surfaceView.washType = 0
                        surfaceView.requestRender()
                        Handler().postDelayed(
                            RestoreOpacityRunnable(
                                0,
                                opacity,
                                this
                            ), 600
                        )
                    }
                    else -> {
                        // Any other selection must map to a SurfaceEffectType; an id not listed
                        // throws IllegalArgumentException from inside the observer.
                        val type = when (it) {
                            R.id.navigation_reshape -> SurfaceEffectType.Reshape
                            R.id.navigation_refine -> SurfaceEffectType.Refine
                            R.id.navigation_reshape_resize -> SurfaceEffectType.Resize
                            R.id.navigation_reshape_restore -> SurfaceEffectType.Restore
                            R.id.retouch_eraser -> SurfaceEffectType.Eraser
                            R.id.navigation_exposure -> SurfaceEffectType.Exposure
                            R.id.navigation_brightness -> SurfaceEffectType.Brightness
                            R.id.navigation_contrast -> SurfaceEffectType.Contrast
                            R.id.navigation_saturation -> SurfaceEffectType.Saturation
                            R.id.navigation_highlights -> SurfaceEffectType.HighLights
                            R.id.navigation_shadows -> SurfaceEffectType.Shadows
                            R.id.navigation_tint -> SurfaceEffectType.Tint
                            R.id.navigation_temperature -> SurfaceEffectType.Temperature
                            R.id.navigation_clarity -> SurfaceEffectType.Clarity
                            R.id.navigation_eyes_size -> SurfaceEffectType.EyesSizeUp
                            R.id.navigation_eyes_width -> SurfaceEffectType.EyesWidthUp
                            R.id.navigation_eyes_distance -> SurfaceEffectType.EyesDistanceUp
                            R.id.navigation_eyes_height -> SurfaceEffectType.EyesHeightUp
                            R.id.navigation_nose_size -> SurfaceEffectType.NoseSizeUp
                            R.id.navigation_nose_width -> SurfaceEffectType.NoseWidthUp
                            R.id.navigation_nose_tip -> SurfaceEffectType.NoseHeightUp
                            R.id.navigation_lips_width -> SurfaceEffectType.LipsWidthUp
                            R.id.navigation_lips_height -> SurfaceEffectType.LipsHeightUp
                            R.id.navigation_lips_size -> SurfaceEffectType.LipsSizeUp
                            R.id.navigation_lips_topbottom -> SurfaceEffectType.LipsTopBottom
                            R.id.navigation_face_width -> SurfaceEffectType.FaceWidthUp
                            R.id.navigation_face_jaw -> SurfaceEffectType.FaceJawUp
                            R.id.navigation_face_chin -> SurfaceEffectType.FaceChinUp
                            R.id.navigation_face_slim -> SurfaceEffectType.FaceSlimUp
                            R.id.navigation_teeth_whiten -> SurfaceEffectType.TeethUp
                            else -> {
                                throw IllegalArgumentException("WRONG item" + it)
                            }
                        }

                        // the effect's group decides how the surface is prepared
                        when (type.effectTypeGroup.ordinal) {
                            // For this group the effect's stored slider value drives both the
                            // assist model and the surface. The !! on sliderMap throws if that
                            // type has no entry, so every type in this group needs a slider value
                            // before it can be selected.
                            9 -> {
                                surfaceView.setEffect(type)
                                val progress = beautyModel.sliderMap[type]!!
                                editorActivity.assistModel.applyOpacityInstrument(type)
                                editorActivity.assistModel.applyOpacityProgress(progress)
                                surfaceView.setOpacity(progress, true)
                                surfaceView.requestRender()
                            }
                            // This group only turns on zoom-driven brush sizing; the surface
                            // effect is not changed here.
                            11 -> {
                                zoomLayout.engine.addListener(zoomListener)
                            }
                            13 -> {
                                setupSuperReshape(type)
                            }
                            else -> {
                                // Remaining groups get the raw navigation id, not the mapped type.
                                setupBeautyEffect(it)
                            }
                        }
                    }
                }
            }
        }

        // valueApplied acts as a one-shot flag: it is set back to false before the commit, so each
        // true value starts at most one screenshot pass. When checkPremium() returns true, only
        // the flag is reset.
        editorActivity.effectSurfaceModel.valueApplied.observe(viewLifecycleOwner) {
            if (it) {
                editorActivity.effectSurfaceModel.valueApplied.value = false
                if (!checkPremium()) {
                    // The screenshot frame reports an int code, and only code 4 triggers the
                    // commit. Posting three runnables to the main looper makes copy, close and
                    // save run in that order after the current message finishes.
                    surfaceView.setBaseDrawFrame(ScreenShotRenderFrame {
                        when (it) {
                            4 -> {
                                val h = Handler(Looper.getMainLooper())
                                h.post(copyAction)
                                h.post(closeAction)
                                h.post(saveToolsAction)

                            }
                        }
                    })
                    // The screenshot starts on the element grid, and the frame is drawn through
                    // the ScreenShotRenderFrame installed just above.
                    surfaceView.renderer.elementGrid.startScreenShot()
                    surfaceView.requestRender()
                }
            }
        }
    }

    /**
     * Branches on the effect type's own ordinal, not its group. Ordinal 3 shows the free banner,
     * ordinal 4 turns off every zoom and scroll gesture, and any other value re-enables zoom. In
     * every case the effect is set on the surface last.
     */
    private fun setupSuperReshape(type: SurfaceEffectType) {
        when (type.ordinal) {
            3 -> {
                editorActivity.findViewById<FreeBanner>(R.id.free_banner)
                    .showBanner(requireActivity())
            }
            4 -> {
                // lock the surface in place while this effect is active
                zoomLayout.setTwoFingersScrollEnabled(false)
                zoomLayout.setOneFingerScrollEnabled(false)
                zoomLayout.setZoomEnabled(false)
                zoomLayout.setScrollEnabled(false)
            }
            else -> {
                enableZoom()
            }
        }
        surfaceView.setEffect(type)
    }

    /**
     * Runs from a posted runnable, so isAdded guards against the fragment having been detached in
     * the meantime. The premium check is repeated at run time.
     */
    val copyAction: () -> Unit = {

        if(isAdded && !checkPremium()){
            // A bitmap made from the current source goes onto the undo stack before the source is
            // replaced by the surface's rendered pixels.
            val btm =
                Bitmap.createBitmap(editorActivity.editorModel.originalSourceBitmap)

            FaceApplication.instance
                .addUndo(btm)

            editorActivity.editorModel.originalSourceBitmap =
                surfaceView.pixelBitmap


        }

    }

    /**
     * The !! throws if the activity has no assist nav controller when this runs.
     */
    val closeAction:  () -> Unit = {

        editorActivity.hideSubToolBar()
        editorActivity.assistNavController!!.popBackStack()

    }

    /**
     * Finishes an applied tool: clears premium selections and empties the redo cache, then merges
     * the session's tempData into the export list chosen by toolsId. For example, toolsId
     * navigation_beauty_face_tools appends to exports.face and logs "beauty". An unmatched id
     * changes no list and logs an empty label. tempData is then cleared, and the surface, sliders,
     * overlays, zoom and banner go back to the main-tools state.
     */
    val saveToolsAction:  () -> Unit = {

        beautyModel.premiumBeauty.clear()

        FaceApplication.instance.memoryRedoCache!!.evictAll()

        val item_Realm =
            when (editorActivity.editorModel.toolsId) {
                R.id.navigation_adjust_tools -> {

                    // The "none" entry is removed before real entries are appended to the adjust
                    // exports.
                    if( FaceApplication.instance
                            .exports.adjusts.contains("none")
                    ) {
                        FaceApplication.instance
                            .exports.adjusts.remove("none")
                    }
                    FaceApplication.instance
                        .exports.adjusts.addAll(FaceApplication.instance
                            .exports.tempData)
                    "adjust"
                }
                // Reshape follows the same pattern, with the label "reshape".
                R.id.navigation_beauty_reshape_tools -> {
                    if( FaceApplication.instance
                            .exports.reshape.contains("none")
                    ) {
                        FaceApplication.instance
                            .exports.reshape.remove("none")
                    }
                    FaceApplication.instance
                        .exports.reshape.addAll(FaceApplication.instance
                            .exports.tempData)
                    "reshape"
                }
                R.id.navigation_beauty_retouch_tools -> {
                    if( FaceApplication.instance
                            .exports.retouch.contains("none")
                    ) {
                        FaceApplication.instance
                            .exports.retouch.remove("none")
                    }
                    FaceApplication.instance
                        .exports.retouch.addAll(FaceApplication.instance
                            .exports.tempData)
                    "retouch"
                }
                R.id.navigation_beauty_face_tools -> {
                    if( FaceApplication.instance
                            .exports.face.contains("none")
                    ) {
                        FaceApplication.instance
                            .exports.face.remove("none")
                    }
                    FaceApplication.instance
                        .exports.face.addAll(FaceApplication.instance
                            .exports.tempData)
                    "beauty"
                }
                // Filters follow the same pattern, with the label "filters".
                R.id.navigation_beauty_filters_tools -> {
                    if( FaceApplication.instance
                            .exports.filters.contains("none")
                    ) {
                        FaceApplication.instance
                            .exports.filters.remove("none")
                    }
                    FaceApplication.instance
                        .exports.filters.addAll(FaceApplication.instance
                            .exports.tempData)
                    "filters"
                }
                else -> {
                    ""
                }
            }



        FaceApplication.instance
            .trackAmplitude(editor_apply(item_Realm))
        FaceApplication.instance
            .exports.tempData.clear()

        editorActivity.editorModel.toolsId = R.id.navigation_main_tools
        surfaceView.setBaseDrawFrame(SimpleRenderFrame { })

        surfaceView.originalCopy = editorActivity.editorModel.originalSourceBitmap


        surfaceView.setMainGrid()

        beautyModel.setupslider()

        view!!.findViewById<ConstraintLayout>(R.id.faceNotFoundView)
            .visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.ovalImage)
            .visibility = View.GONE

        editorActivity.assistModel.assist.value = AssistEffectType.UndoEnable

        enableZoom()

        (editorActivity.findViewById<FreeBanner>(R.id.free_banner)).hideBanner()


    }

    /**
     * Keeps the brush radius tied to zoom, so zooming in gives a smaller brush in bitmap pixels.
     */
    val zoomListener = object : ZoomEngine.Listener {
        override fun onIdle(engine: ZoomEngine) {

        }

        override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {

            // In this method maxZoom holds the source bitmap's pixel width, while
            // zoomLayout.maxZoom is the layout's zoom limit.
            val maxZoom = editorActivity.editorModel.originalSourceBitmap.width
            var stepZoom =
                (zoomLayout.maxZoom - engine.zoom) /
                        zoomLayout.maxZoom
            // Step values of 0.2 or less are raised to 0.3. For example, with width 1000 and
            // layout max zoom 10, zoom 1 gives step 0.9 and radius 27, and zoom 9 gives step 0.1,
            // raised to 0.3, for radius 9.
            val oldblurStep = if (stepZoom <= 0.2f) {
                0.3f
            } else stepZoom
            val blurStep = maxZoom * 0.03f * oldblurStep
            // The radius is written to the static ElementGrid field, shared by every grid, and
            // also passed to the surface.
            ElementGrid.BRUSH_RADIUS = blurStep
            surfaceView.setRadius(blurStep)

            surfaceView.requestRender()
        }
    }


    override fun onDestroyView() {
        // Removed before super.onDestroyView, because zoomLayout needs view!!, which cannot be
        // used once the view is gone.
        zoomLayout.engine.removeListener(zoomListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editorActivity.editorModel.cubeUrl.observe(viewLifecycleOwner) {

            // "original" turns the lookup filter off with -1, blank URLs are ignored, and any
            // other value is fetched as a cube bitmap.
            if (it == "original") {
                surfaceView.originalFilter = -1
                surfaceView.requestRender()
            } else if (it.isNotBlank()) {

                // The cache entry is dropped first, so the same URL is downloaded again instead of
                // being served from Picasso's memory cache.
                Picasso
                    .get()
                    .invalidate(it)

                Picasso
                    .get()
                    .load(it)
                    .into(object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {


                            // Picasso calls back on the main thread, so queueEvent moves the
                            // filter flag and cube bitmap updates onto the surface's GL thread.
                            surfaceView.queueEvent {
                                surfaceView.originalFilter = 1
                                surfaceView.setCube(bitmap)
                                surfaceView.requestRender()
                            }



                        }

                        // A failed load leaves the current filter as it was.
                        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        }


                    }.also { cubeTarget = it })

            }
        }
    }
}
