/*
 * Drives the editor's uncrop mode on the zoom container, the surface and the crop frame views.
 * onToolSelected is the entry point. The free tool zooms to the crop overlay listener's zoom and
 * places the frame from cropRect. Each fixed-ratio tool instead calls applyZoomRatio, which fits
 * the image with computeSizes, zooms the renderer fragment's zoom layout and centres the frame
 * with margins. setControlsVisible decides which touch listener and views are active, setMargins
 * moves the frame and notifies the overlay listener, and reset returns everything to the hidden
 * default.
 */
package unnamed

import com.telvivo.m2.core_utils.Releasable

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import kotlin.math.roundToInt

/**
 * Keeps the uncrop state between tool selections; each method looks its views up again through
 * activity and binding.
 */
class UncropController(
    val activity: EditorActivity,
    val binding: EditorBinding,
    val viewModel: EditorViewModel
) : Releasable {

    /**
     * Optional overlay touch handler. Without it, setControlsVisible keeps the default zoom
     * listener and the free tool returns early.
     */
    var cropOverlayListener: CropOverlayTouchListener? = null
    var uncropEnabled = false
    var disposable: JobHandle? = null
    /**
     * The four fields are used as separate values, not as a rectangle. A value of 0.25 places that
     * frame margin at the overlay listener's start coordinate. Smaller values add (1 − v / 0.25)
     * of the span, so 0.125 adds half the span.
     */
    var cropRect = RectF(0.25f, 0.25f, 0.25f, 0.25f)

    /**
     * Вычисляет фактические ширину и высоту изображения внутри зум-контейнера
     * с сохранением соотношения сторон поверхности.
     *
     * @param scale Коэффициент масштабирования относительно размера зум-контейнера.
     * @return Пара значений: (фактическая ширина изображения, фактическая высота изображения).
     */
    fun computeSizes(scale: Float): Pair<Float, Float> {
        // Example: a 1000×500 surface (aspect 2) in an 800×1200 container. 2 is not below 0.67, so
        // width binds, and scale 1 gives 800×400. A surface narrower than the container's shape is
        // bound by height instead.
        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
        val availW = zoomLayout.width.toFloat()
        val availH = zoomLayout.height.toFloat()

        val surface = activity.findViewById<MainSurfaceView>(R.id.mainViewSurface)
        val surfaceW = surface.width.toFloat()
        val surfaceH = surface.height.toFloat()

        val aspect = surfaceW / surfaceH
        val actualW: Float
        val actualH: Float

        if (aspect < availW / availH) {
            actualH = availH * scale
            actualW = actualH * aspect
        } else {
            actualW = availW * scale
            actualH = surfaceH / surfaceW * actualW
        }

        return Pair(actualW, actualH)
    }

    /**
     * Сбрасывает состояние uncrop:
     * - Возвращает область crop к исходным значениям.
     * - Скрывает элементы управления.
     * - Показывает Surface в зум-контейнере и возвращает обработчик касаний по умолчанию.
     */
    fun reset() {
        cropRect = RectF(0.25f, 0.25f, 0.25f, 0.25f)
        setControlsVisible(rotate = false, crop = false, reset = false, done = false)

        // Hides both uncrop layers and makes the container's first child visible again.
        binding.uncropTouchLayer.visibility = View.INVISIBLE
        binding.uncropLayer.visibility = View.INVISIBLE

        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
        zoomLayout.getChildAt(0).visibility = View.VISIBLE
        zoomLayout.touchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
    }

    /**
     * Включает или отключает отображение/поведение элементов управления uncrop.
     *
     * @param rotate Подключить ли обработчик касаний рамки к зум-контейнеру.
     * @param crop Видимость маркеров рамки.
     * @param reset Видимость рамки.
     * @param done Видимость оверлея фиксированного соотношения сторон.
     */
    fun setControlsVisible(rotate: Boolean, crop: Boolean, reset: Boolean, done: Boolean) {
        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)

        val listener = cropOverlayListener
        // The uncrop listener is attached only when rotate is true and a listener exists. Every
        // other case installs the default listener, so passing false also detaches an earlier
        // uncrop listener.
        if (listener != null && rotate) {
            zoomLayout.setUncropTouchListener(listener)
        } else {
            zoomLayout.touchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
        }

        binding.cropHandles.visibility = if (crop) View.VISIBLE else View.INVISIBLE
        binding.cropFrame.visibility = if (reset) View.VISIBLE else View.INVISIBLE
        binding.ratioOverlay.visibility = if (done) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Применяет выбранное соотношение сторон (`ratio`) к изображению:
     * масштабирует zoom, устанавливает кнопки интерфейса и центрирует рамку отступами.
     *
     * @param ratio Соотношение сторон изображения.
     * @param setupControls Показать ли элементы управления (false скрывает все).
     * @param withAnimation Применять ли анимацию при zoom.
     */
    fun applyZoomRatio(ratio: Float, setupControls: Boolean, withAnimation: Boolean) {
        val zoomLayout = activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
        val availW = zoomLayout.width
        val availH = zoomLayout.height

        val (fullW, fullH) = computeSizes(1f)
        // True when the target ratio is wider than the image fitted at scale 1. The scale is then
        // limited by width, otherwise by height.
        val isLandscape = fullW / fullH < ratio

        // The frame may use 80 percent of the container width and 71 percent of its height.
        val usableW = availW * 0.8f
        val usableH = availH * 0.71f
        val (fullW2, fullH2) = computeSizes(1f)

        // Portrait example: container 1000×1400, fitted image 1000×500 and ratio 1 give 994 / 1000
        // = 0.994, capped at 0.71. Landscape example: a fitted 1000×1000 image with ratio 2 gives
        // 800 / 2000 = 0.4, with no cap on this branch.
        val scale = if (isLandscape) {
            usableW / (fullH2 * ratio)
        } else {
            (usableH / ((1f / ratio) * fullW2)).coerceAtMost(0.71f)
        }

        // Image size at the chosen scale, used for the frame margins below.
        val (zoomW, zoomH) = computeSizes(scale)

        // Without a renderer fragment no zoom happens, but controls and margins are still set.
        // User control, scrolling, pan and overscroll are switched off, and zoom is enabled just
        // for the zoomTo call and disabled after it.
        viewModel.rendererHolder.fragment?.let {
            val zoomLayout = it.binding.zoomLayout
            with(zoomLayout as SurfaceZoomLayout) {
                setUserControl(false)
                setTwoFingersScrollEnabled(false)
                setOneFingerScrollEnabled(false)
                setHorizontalPanEnabled(false)
                setVerticalPanEnabled(false)
                setOverScrollHorizontal(false)
                setOverScrollVertical(false)
                setMaxZoom(8.0f)
                setMinZoom(0.1f)
                setZoomEnabled(true)
                setScrollEnabled(false)
                zoomTo(scale, withAnimation)
                setZoomEnabled(false)
            }
        }

        // setupControls shows only the frame and the ratio overlay. The handles and the uncrop
        // touch listener stay off in both cases.
        if (setupControls) {
            setControlsVisible(rotate = false, crop = false, reset = true, done = true)
        } else {
            setControlsVisible(rotate = false, crop = false, reset = false, done = false)
        }

        val margin: Int
        val horizontalMargin: Int

        // Continuing the examples, portrait gives a vertical margin of (1400 − 710) / 2 = 345 and
        // a horizontal one of (1000 − 710) / 2 = 145, a 710×710 frame. Landscape gives (1400 −
        // 400) / 2 = 500 and (1000 − 800) / 2 = 100, an 800×400 frame. Margins are truncated to
        // Int.
        if (isLandscape) {
            margin = ((availH - zoomH) / 2f).toInt()
            horizontalMargin = ((availW - zoomH * ratio) / 2f).toInt()
        } else {
            margin = ((availH - (1f / ratio) * zoomW) / 2f).toInt()
            horizontalMargin = ((availW - zoomW) / 2f).toInt()
        }

        setMargins(horizontalMargin, margin, horizontalMargin, margin)
    }

    /**
     * Устанавливает прозрачность изображения и фона.
     *
     * @param alpha Доля непрозрачности; умножается на 255 и ограничивается сверху значением 255.
     */
    fun applyImageAlpha(alpha: Float) {
        // Example: 0.5 gives 127 after truncation, and values above 1 give 255. The same value
        // goes to the image and to the background drawable.
        binding.previewImage.imageAlpha = (255f * alpha).coerceAtMost(255f).toInt()
        binding.previewBackground.background.alpha = (255f * alpha).coerceAtMost(255f).toInt()
    }

    /**
     * Устанавливает отступы у рамки для обрезки и уведомляет обработчик касаний рамки.
     */
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // The cast requires the frame's layout params to be ConstraintLayoutParams. Reassigning
        // layoutParams makes the view lay itself out again with the new margins, and only then is
        // the overlay listener told that the frame changed.
        val params: ViewGroup.MarginLayoutParams = binding.cropFrame.layoutParams as ConstraintLayoutParams
        params.topMargin = top
        params.bottomMargin = bottom
        params.leftMargin = left
        params.rightMargin = right
        binding.cropFrame.layoutParams = params
        cropOverlayListener?.onFrameChanged()
    }

    /**
     * Настраивает режим uncrop для выбранного инструмента: свободная рамка
     * или рамка с фиксированным соотношением сторон.
     */
    fun onToolSelected(
        tool: EditorToolTypes,
        isTwoFingersGesturesEnabled: Boolean,
        isOneFingerGesturesEnabled: Boolean
    ) {

        // A new UncropTouchListener is installed on every call, for free and fixed tools alike.
        binding.uncropTouchLayer.setOnTouchListener(UncropTouchListener(this, 1))
        when (tool) {
            EditorToolTypes.UNCROP_FREE -> Unit
            else -> {
                // Fixed-ratio tools always start from the default cropRect, while the free tool
                // keeps the values left from earlier use.
                cropRect = RectF(0.25f, 0.25f, 0.25f, 0.25f)
            }
        }

        if (tool == EditorToolTypes.UNCROP_FREE) {
            // Without an overlay listener the free tool stops here, so no zoom, margin or bounds
            // update happens.
            val params = cropOverlayListener ?: return
            val minX: Int
            val minY: Int

            with(params) {
                val startX = fromX
                val startY = fromY
                val fixWidth = zoom

                viewModel.rendererHolder.fragment?.let {
                    val zoomLayout = it.binding.zoomLayout
                    with(zoomLayout as SurfaceZoomLayout) {
                        setUserControl(false)
                        setTwoFingersScrollEnabled(false)
                        setOneFingerScrollEnabled(false)
                        setHorizontalPanEnabled(false)
                        setVerticalPanEnabled(false)
                        setOverScrollHorizontal(false)
                        setOverScrollVertical(false)
                        setMaxZoom(8.0f)
                        setMinZoom(0.1f)
                        setZoomEnabled(true)
                        setScrollEnabled(false)
                        // The zoom level comes from the overlay listener, and
                        // isOneFingerGesturesEnabled serves as the animation flag.
                        zoomTo(fixWidth, isOneFingerGesturesEnabled)
                        setZoomEnabled(false)
                    }
                }

                // With two-finger gestures enabled, the handles, the frame and the overlay touch
                // listener become active; otherwise everything is hidden.
                if (isTwoFingersGesturesEnabled) {
                    setControlsVisible(rotate = true, crop = true, reset = true, done = false)
                } else {
                    setControlsVisible(rotate = false, crop = false, reset = false, done = false)
                }

                val width = (toX - startX).toFloat()
                val height = (toY - startY).toFloat()

                // Every margin, including the right and bottom ones, is measured from the start
                // point, not from the far end. Example: fromX 100, toX 900 and cropRect.left 0.125
                // give 100 + 0.5 × 800 = 500.
                minX = (startX.toFloat() + (1.0f - cropRect.left / 0.25f) * width).roundToInt()
                minY = (startY.toFloat() + (1.0f - cropRect.top / 0.25f) * height).roundToInt()
                val maxX = (startX.toFloat() + (1.0f - cropRect.right / 0.25f) * width).roundToInt()
                val maxY = (startY.toFloat() + (1.0f - cropRect.bottom / 0.25f) * height).roundToInt()

                setMargins(minX, minY, maxX, maxY)
            }

            val rect = cropRect
            // Bounds are passed in left, right, top, bottom order.
            viewModel.setUncropBounds(rect.left, rect.right, rect.top, rect.bottom)
        } else when (tool) {
            // For fixed ratios, isTwoFingersGesturesEnabled becomes setupControls and
            // isOneFingerGesturesEnabled becomes withAnimation. Each ratio is width over height,
            // for example 16 / 9 ≈ 1.778.
            EditorToolTypes.UNCROP_1_1 -> applyZoomRatio(
                1.0f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_4_3 -> applyZoomRatio(
                1.33333337f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_2_1 -> applyZoomRatio(
                2.0f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_4_5 -> applyZoomRatio(
                0.8f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_2_3 -> applyZoomRatio(
                0.666666687f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_16_9 -> applyZoomRatio(
                1.77777779f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_9_16 -> applyZoomRatio(
                0.5625f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            EditorToolTypes.UNCROP_3_4 -> applyZoomRatio(
                0.75f,
                isTwoFingersGesturesEnabled,
                isOneFingerGesturesEnabled
            )

            else -> Logger5.fail("you should pass only UNCROP EditorToolTypes")
        }
    }

    override fun release() {
        // Cancels the held job, if any, and clears the reference, so a second release does
        // nothing.
        disposable?.cancel(null)
        this.disposable = null
    }

}
