/*
 * Renders editor feedback from flow values into a MainViewFragment's views, with the value's type
 * chosen by kind. Kind 0 takes a SliderUpdate and draws either a radial gradient preview or a
 * circle outline, then may fade it out. Kind 1 shows a preview bitmap, or schedules a frame
 * callback once the preview goes away. Any other kind passes an ImageResult to
 * fragment.showBitmap. Both slider branches share fragment.animation, so each use overwrites its
 * duration and listener.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.TypedValue
import android.view.Choreographer
import android.view.View
import android.view.animation.AnimationUtils
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.ui.editor.MainViewFragment
import kotlin.math.min
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind is only read inside emit, so one instance always handles a single value type; any kind
 * other than 0 or 1 expects ImageResult.
 */
class EditorFlowCollector(
    val kind: Int,
    val fragment: MainViewFragment
) : FlowCollector<Any?> {
    /**
     * Each branch casts value to its expected type, so a value of the wrong type throws
     * ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = (value as SliderUpdate).state
                // Kind 0 needs a live binding and throws if it is null, unlike kind 1, which
                // ignores a null binding.
                val binding = fragment.binding!!
                // A null state hides both the slider frame and the indicator.
                if (state == null) {
                    binding.sliderFrame.visibility = View.INVISIBLE
                    binding.indicatorImage.visibility = View.INVISIBLE
                } else if (state is RadialSliderState) {
                    binding.indicatorImage.visibility = View.INVISIBLE
                    val width = binding.radialImage.width
                    val height = binding.radialImage.height
                    // Views that are not laid out yet (zero width or height) get no bitmap, and
                    // the frame stays hidden.
                    if (width > 0 && height > 0) {
                        val displayMetrics = Resources.getSystem().displayMetrics
                        // The square bitmap side is 40% of the shorter screen side (0.05 * 4 * 2),
                        // for example 1080 x 2400 pixels gives 432.
                        val size = roundToPixels(
                            min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.05f * 4.0f * 2.0f
                        )
                        val layoutParams = binding.radialImage.layoutParams
                        layoutParams.width = width
                        layoutParams.height = height
                        val imageView = binding.radialImage
                        val paint = fragment.viewModel.gradientPaint
                        val center = size / 2.0f
                        // The smallest radius is 12dp in pixels, for example 36 at density 3.
                        val minRadius = roundToPixels(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 12.0f, Resources.getSystem().displayMetrics
                            )
                        )
                        val maxRadius = min(size, size) / 2.0f
                        // Linear map of fraction from minRadius to half the bitmap: with size 432
                        // and minRadius 36, fraction 0.5 gives 0.5 * 180 + 36 = 126.
                        val radius = state.fraction * (maxRadius - minRadius) + minRadius
                        if (state is RadialSliderState) {
                            // Start alpha maps state.alpha from 0..1 to 0.5..1 (0.2 gives 0.6);
                            // the end colour has the same RGB at alpha 0, so the gradient fades
                            // outward.
                            val startColor = Color.valueOf(
                                0.15686275f, 0.18431373f, 0.21176471f, state.alpha * 0.5f + 0.5f
                            ).toArgb()
                            val endColor = Color.valueOf(0.15686275f, 0.18431373f, 0.21176471f, 0.0f).toArgb()
                            // The gradient is centred on the bitmap; MIRROR tiling repeats it in
                            // reverse past its radius.
                            paint.setShader(
                                RadialGradient(
                                    center,
                                    center,
                                    scaleOffset(1.0f, state.scale, radius, radius),
                                    startColor,
                                    endColor,
                                    Shader.TileMode.MIRROR
                                )
                            )
                        }
                        // A new bitmap is allocated on every emission and handed to the ImageView.
                        val createBitmap = Bitmap.createBitmap(
                            size,
                            size,
                            Bitmap.Config.ARGB_8888
                        )
                        Canvas(createBitmap).drawCircle(center, center, radius, paint)
                        imageView.setImageBitmap(createBitmap)
                        val label = binding.radialLabel
                        label.visibility = View.VISIBLE
                        // The label follows the ordinal of state.kind; an unknown ordinal logs and
                        // returns after the bitmap is set and the label is shown, but before the
                        // frame is made visible.
                        val labelRes = when (state.kind.ordinal) {
                            0 -> R.string.Size
                            1 -> R.string.Opacity
                            2 -> R.string.Softness
                            else -> {
                                Logger5.unexpectedBranch()
                                return
                            }
                        }
                        label.setText(labelRes)
                        val frame: View = binding.sliderFrame
                        frame.visibility = View.VISIBLE
                        // The animation is loaded once and cached on the fragment. The duration is
                        // reset to 2000 ms here because the indicator branch sets 500 ms on the
                        // same object.
                        if (state.animated) {
                            val animation =
                                fragment.animation
                                    ?: AnimationUtils.loadAnimation(
                                        fragment.requireContext(),
                                        R.anim.alpha_slider_off
                                    ).also { fragment.animation = it }
                            animation.setDuration(2000L)
                            animation.setAnimationListener(
                                FadeOutListener(
                                    frame,
                                    0
                                )
                            )
                            frame.startAnimation(animation)
                        }
                    } else {
                        binding.sliderFrame.visibility = View.INVISIBLE
                    }
                } else {
                    // Point and centre states hide the radial frame and draw onto indicatorImage
                    // instead.
                    binding.sliderFrame.visibility = View.INVISIBLE
                    val width = binding.indicatorImage.width
                    val height = binding.indicatorImage.height
                    if (width > 0 && height > 0) {
                        val imageView = binding.indicatorImage
                        val viewModel = fragment.viewModel
                        val app = FaceApplication.instance
                        val displayMetrics = app.resources.displayMetrics
                        val paint = viewModel.strokePaint
                        // -1 as an ARGB int is opaque white.
                        paint.setColor(-1)
                        val widthF = width.toFloat()
                        // 2dp is scaled by the view-to-screen width ratio: a 540-pixel view on a
                        // 1080-pixel screen at density 3 gives 6 * 0.5 = 3 pixels.
                        val scale = widthF / displayMetrics.widthPixels
                        paint.setStrokeWidth(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics) * scale
                        )
                        // Only PointSliderState supplies its own centre, in view pixels; all other
                        // states use the view centre.
                        val circleCenter: Pair<Float, Float> =
                            if (state is PointSliderState) {
                                val point = state.point
                                Pair(point.x, point.y)
                            } else if (state is CenterSliderState) {
                                Pair(widthF / 2.0f, height / 2.0f)
                            } else {
                                Pair(widthF / 2.0f, height / 2.0f)
                            }
                        val centerX = circleCenter.first
                        val centerY = circleCenter.second
                        // radius() is a fraction of the view width, so 0.1 on a 540-pixel view
                        // gives 54 pixels.
                        val radius = state.radius() * widthF
                        val createBitmap2 = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        Canvas(createBitmap2).drawCircle(centerX, centerY, radius, paint)
                        imageView.setImageBitmap(createBitmap2)
                        imageView.setVisibility(View.VISIBLE)
                        // This is the same cached animation as in the radial branch, shortened to
                        // 500 ms, and its listener now receives the indicator view.
                        if (state.isAnimated) {
                            val animation =
                                fragment.animation
                                    ?: AnimationUtils.loadAnimation(
                                        fragment.requireContext(),
                                        R.anim.alpha_slider_off
                                    ).also { fragment.animation = it }
                            animation.setDuration(500L)
                            animation.setAnimationListener(
                                FadeOutListener(
                                    imageView,
                                    1
                                )
                            )
                            imageView.startAnimation(animation)
                        }
                    } else {
                        binding.indicatorImage.visibility = View.INVISIBLE
                    }
                }
                return
            }

            1 -> {
                // A non-null bitmap is shown. A null bitmap acts only while the image is still
                // visible, and null on an already hidden image does nothing.
                val previewBitmap = value as Bitmap?
                val binding = fragment.binding
                if (binding != null) {
                    val imageView = binding.bitmapImage
                    if (previewBitmap != null) {
                        imageView.setImageBitmap(previewBitmap)
                        imageView.setVisibility(View.VISIBLE)
                    } else if (imageView.getVisibility() == View.VISIBLE) {
                        // The callback gets a fresh DetectionState with stage set to 3 and the
                        // choreographer that it is posted to.
                        val detectionState = DetectionState(0)
                        detectionState.stage = 3
                        val choreographer = Choreographer.getInstance()
                        val callback = DetectionFrameCallback(
                            fragment,
                            detectionState,
                            choreographer
                        )
                        choreographer.postFrameCallback(callback)
                    }
                }
                return
            }

            else -> {
                // The result's bitmap is shown together with the current loading-state bitmap,
                // which is null when there is no loading state.
                val result = value as ImageResult
                val bitmap = result.bitmap
                val resolver = fragment.bitmapViewModel.loadingState
                val bitmap2 = resolver?.bitmap
                fragment.showBitmap(
                    bitmap,
                    bitmap2,
                    ResultCallback2(15, fragment, result)
                )
                return
            }
        }
    }
}
