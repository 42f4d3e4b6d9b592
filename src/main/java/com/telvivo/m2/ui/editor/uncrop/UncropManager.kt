/*
 * Positions the image and a frame of a chosen ratio around it on the editor's zoom layout.
 * onUncropState sends states here. setUncropFrames either zooms for a fixed ratio through
 * prepareFrameMargin, or builds a fresh drag listener and turns customFrameSize into pixel
 * margins. The frame's size exists only as the margins of the resizeable image view.
 * getImgOnScreenSize gives the image's fitted size at any zoom. customFrameSize is shared with
 * UncropMarginCallback, and pointerIsDown and longTapJob are written by
 * UncropManagerTouchListener.
 */
package com.telvivo.m2.ui.editor.uncrop

import android.graphics.RectF
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.scale
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.databinding.ActivityEditorBinding
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.UncropState
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import kotlinx.coroutines.Job
import kotlin.math.min
import kotlin.math.roundToInt

class UncropManager(
    val activity: EditorActivity,
    val binding: ActivityEditorBinding,
    val editorViewModel: EditorViewModel,
) : Releasable {
    /**
     * True between ACTION_DOWN and ACTION_UP as seen by UncropManagerTouchListener; the delayed
     * long-tap job reads it before firing.
     */
    var pointerIsDown = false
    var longTapJob: Job? = null
    /**
     * Per-side extension of the custom frame as a fraction of the image, in RectF order left, top,
     * right, bottom, from 0 to 0.25. The all-quarters default maps to the widest frame.
     */
    var customFrameSize = RectF(0.25f, 0.25f, 0.25f, 0.25f)

    /**
     * Resets the custom size and switches off touch and all three frame groups. It then also hides
     * the touch area and the remote result view, and makes the zoom layout's first child visible.
     */
    fun hideUncropUI() {
        customFrameSize = RectF(0.25f, 0.25f, 0.25f, 0.25f)
        manageUncrop(false, false, false, false)
        binding.uncropTouchArea.isInvisible = true
        binding.uncropRemoteHolder.isInvisible = true
        activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout).run {
            getChildAt(0).isVisible = true
            uncropTouchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
        }
    }

    /**
     * The custom listener is installed only when enableTouch is true and one has been created;
     * otherwise the default listener comes back. isInvisible keeps hidden views in the layout.
     */
    fun manageUncrop(
        enableTouch: Boolean,
        customGroupVisible: Boolean,
        resizeableImageVisible: Boolean,
        otherGroupVisible: Boolean,
    ) {
        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
        if (uncropTouchListener != null && enableTouch) {
            zoomLayout.setUncropTouchListener(uncropTouchListener!!)
        } else {
            zoomLayout.uncropTouchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
        }
        binding.uncropCustomFramesHolder.isInvisible = !customGroupVisible
        binding.uncropResizeableImage.isInvisible = !resizeableImageVisible
        binding.uncropOtherFramesHolder.isInvisible = !otherGroupVisible
    }

    /**
     * Null until the custom tool is first chosen, then kept, since hideUncropUI does not clear it.
     * setUncropFrameMargins refreshes its background on every margin change, fixed ratios
     * included.
     */
    var uncropTouchListener: UncropResizeableBackgroundOnTouchListener? = null

    /**
     * Zooms so the image fills one side of a frame of ratio scaleValue (width over height), then
     * sets symmetric margins to draw that frame. An image narrower than the ratio gets a frame 80%
     * of the layout's width, with the image filling its height. Otherwise the image fills the
     * frame's width, with the zoom taken from 71% of the height and passed through
     * MathHelper.clamp.
     */
    fun prepareFrameMargin(scaleValue: Float, visibleGlobalBlur: Boolean, smooth: Boolean) {
        val zliw: Int
        val zlih: Int

        activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout).run {
            zliw = width
            zlih = height
        }

        val isVertical: Boolean
        val initialScale: Float
        val initialScaledImage = getImgOnScreenSize(1f)
        val initialRatio = initialScaledImage.first.div(initialScaledImage.second)
        // Example: layout 1000x2000, image 1000x750 at zoom 1, scaleValue 2. Ratio 1.33 < 2, so
        // initialScale = 800 / (750 * 2) = 0.533, and the image becomes 533x400.
        if (initialRatio < scaleValue) {
            isVertical = true
            initialScale = (0.8f * zliw) / (initialScaledImage.second * scaleValue)
        } else {
            isVertical = false
            initialScale = MathHelper.clamp((0.71f * zlih) / (initialScaledImage.first * (1f / scaleValue)), 0.71f)
        }

        val ivm = getImgOnScreenSize(initialScale)

        val ivw = ivm.first
        val ivh = ivm.second

        (editorViewModel.surfaceHolder.surfaceZoomManager as MainViewFragment?)?.apply {
            // Zoom is switched on only around zoomTo and off right after, with every scroll, pan
            // and overscroll setting off.
            with(_binding!!.mainViewZoomLayout) {
                setUserControl(false)
                setTwoFingersScrollEnabled(false)
                setOneFingerScrollEnabled(false)
                setHorizontalPanEnabled(false)
                setVerticalPanEnabled(false)
                setOverScrollHorizontal(false)
                setOverScrollVertical(false)
                setMaxZoom(8f)
                setMinZoom(0.1f)
                setZoomEnabled(true)
                setScrollEnabled(false)
                zoomTo(initialScale, smooth)
                setZoomEnabled(false)
            }
        }

        // For fixed ratios touch stays off; visibleGlobalBlur only decides whether the resizeable
        // image and the other-frames group show.
        if (visibleGlobalBlur) {
            manageUncrop(false, false, true, true)
        } else {
            manageUncrop(false, false, false, false)
        }

        // first is the top and bottom margin, second the left and right one. In the example, top =
        // (2000 - 400) / 2 = 800 and side = (1000 - 400 * 2) / 2 = 100, leaving an 800x400 frame.
        val marginPairInPx = if (isVertical) {
            (((zlih - ivh) / 2f).toInt() to ((zliw - (ivh * scaleValue)) / 2f).toInt())
        } else {
            (((zlih - (ivw * (1f / scaleValue))) / 2f).toInt() to ((zliw - ivw) / 2f).toInt())
        }

        setUncropFrameMargins(
            marginPairInPx.second,
            marginPairInPx.first,
            marginPairInPx.second,
            marginPairInPx.first
        )
    }

    /**
     * The custom frame's drag listener. The zoom fits the image and a quarter of it beyond each side into the
     * layout as prepareFrameMargin fits a frame (80% of the width, 71% of the height); a side's margin runs from
     * the image's edge (max, percent 0) to that quarter beyond it (min, percent 0.25). The frame shows the editor's
     * image stretched to the layout's size, cropped to the frame.
     */
    fun createUncropTouchListener(): UncropResizeableBackgroundOnTouchListener {
        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
        val zliw = zoomLayout.width
        val zlih = zoomLayout.height
        val initialScaledImage = getImgOnScreenSize(1f)
        // Example with the same layout and image: customZoom = min(800 / 1500, 1420 / 1125) =
        // 0.533, so the image is 533x400. Horizontal margins then run from 233 down to 100, and
        // vertical ones from 800 down to 700.
        val customZoom = min((0.8f * zliw) / (1.5f * initialScaledImage.first), (0.71f * zlih) / (1.5f * initialScaledImage.second))
        val (ivw, ivh) = getImgOnScreenSize(customZoom)
        return UncropResizeableBackgroundOnTouchListener(
            binding.uncropResizeableImage,
            ((zliw - ivw) / 2f).toInt(),
            ((zliw - 1.5f * ivw) / 2f).toInt(),
            ((zlih - ivh) / 2f).toInt(),
            ((zlih - 1.5f * ivh) / 2f).toInt(),
            editorViewModel.currentImage.scale(zliw, zlih),
            UncropMarginCallback(this),
            customZoom
        )
    }

    /**
     * The margins inset the resizeable image from the layout's edges, so they set both the frame's
     * size and its place; the listener, if any, then redraws its background.
     */
    fun setUncropFrameMargins(l: Int, t: Int, r: Int, b: Int) {
        binding.uncropResizeableImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = t
            bottomMargin = b
            leftMargin = l
            rightMargin = r
        }
        uncropTouchListener?.let {
            it.updateImageBackground()
        }
    }

    fun setUncropFrames(uncropToolId: EditorToolTypes, visibleGlobalBlur: Boolean, smooth: Boolean) {
        // Every event on the touch area is forwarded to the zoom layout's own onTouchEvent.
        binding.uncropTouchArea.setOnTouchListener { _, event ->
            activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout).onTouchEvent(event)
        }
        // Only the custom tool keeps customFrameSize, so it restores its last size unless a fixed
        // ratio or hideUncropUI reset it in between.
        if (uncropToolId != EditorToolTypes.UNCROP_CUSTOM) customFrameSize = RectF(0.25f, 0.25f, 0.25f, 0.25f)
        when (uncropToolId) {
            // Ratios are passed as width over height, so 4:5 is 0.8 and 9:16 is 0.5625.
            EditorToolTypes.UNCROP_4_TO_5 -> {
                prepareFrameMargin(0.8f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_3_TO_4 -> {
                prepareFrameMargin(0.75f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_2_TO_3 -> {
                prepareFrameMargin(2f / 3f, visibleGlobalBlur, smooth)
            }

            EditorToolTypes.UNCROP_SQUARE -> {
                prepareFrameMargin(1f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_4_TO_3 -> {
                prepareFrameMargin(4f / 3f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_2_TO_1 -> {
                prepareFrameMargin(2f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_16_TO_9 -> {
                prepareFrameMargin(16f / 9f, visibleGlobalBlur, smooth)
            }
            EditorToolTypes.UNCROP_9_TO_16 -> {
                prepareFrameMargin(9f / 16f, visibleGlobalBlur, smooth)
            }

            // A new resize listener each time, sized to the image shown now.
            EditorToolTypes.UNCROP_CUSTOM -> {
                uncropTouchListener = createUncropTouchListener()
                uncropTouchListener?.let { surfaceLayoutChangeListener ->
                    val topMargin = surfaceLayoutChangeListener.maxVerticalPxMargin - surfaceLayoutChangeListener.minVerticalPxMargin
                    val bottomMargin =
                        surfaceLayoutChangeListener.maxHorizontalPxMargin - surfaceLayoutChangeListener.minHorizontalPxMargin
                    val customZoom = surfaceLayoutChangeListener.customZoom

                    (editorViewModel.surfaceHolder.surfaceZoomManager as MainViewFragment?)?.apply {
                        with(_binding!!.mainViewZoomLayout) {
                            setUserControl(false)
                            setTwoFingersScrollEnabled(false)
                            setOneFingerScrollEnabled(false)
                            setHorizontalPanEnabled(false)
                            setVerticalPanEnabled(false)
                            setOverScrollHorizontal(false)
                            setOverScrollVertical(false)
                            setMaxZoom(8f)
                            setMinZoom(0.1f)
                            setZoomEnabled(true)
                            setScrollEnabled(false)
                            zoomTo(customZoom, smooth)
                            setZoomEnabled(false)
                        }
                    }
                    // With visibleGlobalBlur, the drag listener, the custom group and the
                    // resizeable image come on and the other group goes off; without it,
                    // everything is off, touch included.
                    if (visibleGlobalBlur) {
                        manageUncrop(true, true, true, false)
                    } else {
                        manageUncrop(false, false, false, false)
                    }

                    // Each frame percent (0..0.25) is mapped onto the listener's allowed pixel margin range
                    val x: Float = surfaceLayoutChangeListener.minHorizontalPxMargin.toFloat() + ((1f - customFrameSize.left / 0.25f) * bottomMargin.toFloat())
                    val y: Float = surfaceLayoutChangeListener.minVerticalPxMargin.toFloat() + ((1f - customFrameSize.top / 0.25f) * topMargin.toFloat())
                    val items: Float = surfaceLayoutChangeListener.minHorizontalPxMargin.toFloat() + ((1f - customFrameSize.right / 0.25f) * bottomMargin.toFloat())
                    val bottom: Float = surfaceLayoutChangeListener.minVerticalPxMargin.toFloat() + ((1f - customFrameSize.bottom / 0.25f) * topMargin.toFloat())
                    setUncropFrameMargins(x.roundToInt(), y.roundToInt(), items.roundToInt(), bottom.roundToInt())

                    // The view model gets the percents even when no drag has happened, in its
                    // order left, right, top, bottom.
                    editorViewModel.setUncropMarginPercents(
                        customFrameSize.left, customFrameSize.right, customFrameSize.top, customFrameSize.bottom
                    )
                }
            }
            else -> {
                // Any tool type other than the eight ratios and UNCROP_CUSTOM throws.
                throw IllegalArgumentException("you should pass only UNCROP EditorToolTypes")
            }
        }
    }

    /**
     * value is scaled by 255 and passed through MathHelper.clamp with 255f, then truncated. The
     * blur image and the root background get the same alpha.
     */
    fun setBlurImageOpacity(value: Float) {
        binding.editorBlurImage.imageAlpha =
            MathHelper.clamp(value * 255, 255f).toInt()
        binding.coordinatorRoot.background.alpha = MathHelper.clamp(value * 255, 255f).toInt()
    }

    /**
     * Fits the surface's aspect ratio into the zoom layout, then scales by scaleValue. A surface
     * narrower than the layout fills its height, otherwise its width. Example: a 1000x750 surface
     * in a 1000x2000 layout gives 1000x750 at zoom 1.
     */
    fun getImgOnScreenSize(scaleValue: Float): Pair<Float, Float> = with(
        activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)){
        val zliw = width
        val zlih = height

        val mainViewSize = activity.findViewById<MainSurfaceView>(R.id.mainViewSurface).run {
            width to height
        }

        val imageViewAspectRatio = mainViewSize.first.toFloat().div(mainViewSize.second.toFloat())
        if (imageViewAspectRatio < (zliw.toFloat() / zlih.toFloat())) {
            val imageHeight = zlih * scaleValue
            imageHeight * imageViewAspectRatio to imageHeight
        } else {
            val imageWidth = zliw  * scaleValue
            imageWidth to mainViewSize.second.toFloat().div(mainViewSize.first.toFloat()) * imageWidth
        }
    }

    /**
     * Carries out the editor's uncrop state: the frame of the chosen ratio, the server's result over the image and
     * its visibility, the frame gone when the tool closes.
     */
    fun onUncropState(state: UncropState) {
        // needToShow becomes visibleGlobalBlur and needAnimation the smooth zoom. A null bitmap
        // hides the remote result view, and unlisted states are ignored.
        when (state) {
            is UncropState.PrepareCurrentUncropScreen -> setUncropFrames(state.toolId, state.needToShow, state.needAnimation)
            is UncropState.SetUncropBitmap -> binding.uncropRemoteHolder.run {
                setImageBitmap(state.bitmap)
                isVisible = state.bitmap != null
            }
            is UncropState.UncropBitmapVisibility -> binding.uncropRemoteHolder.visibility = state.visibility
            UncropState.DeactivateUncropTouchArea -> hideUncropUI()
            else -> Unit
        }
    }

    override fun release() {
        longTapJob?.cancel()
        longTapJob = null
    }
}
