/*
 * Base fragment for the editor's face-effect screens. It hosts an OpenGL surface that shows the
 * source bitmap, decides whether premium choices must open the shop, and builds the distortion
 * setup for one beauty effect at a time. onCreate binds the host activity, onCreateView resets the
 * shared effect view model and the premium set, and onViewCreated sizes the zoom area and starts
 * the GL renderer, so setupBeautyEffect must run after all three. setupBeautyEffect reads the
 * first detected face and builds a BaseBeautyConfig for the chosen effect. It then bakes every
 * other active effect into the renderer's grid and installs the chosen one on top. checkPremium
 * reads shared preferences and the beauty model's premium entries to decide whether to open the
 * shop.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.Analytic
import com.telvivo.m2.data.PrefUtils
import com.telvivo.m2.math.BeautyLipsPositions
import com.telvivo.m2.math.FormulaEffect
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.math.beauty.BaseBeautyConfig
import com.telvivo.m2.math.beauty.BeautyComparator
import com.telvivo.m2.math.beauty.BeautyConfigFactory
import com.telvivo.m2.math.beauty.BeautyEyesPositions
import com.telvivo.m2.math.beauty.BeautyNosePositions
import com.telvivo.m2.model.EffectSurfaceViewModel
import com.telvivo.m2.model.beauty.SurfaceBeautyModel
import com.telvivo.m2.opengl.OpenglContextFactory
import com.telvivo.m2.opengl.view.BaseSurfaceView
import com.telvivo.m2.opengl.view.drawframe.BeautyRenderFrame
import com.telvivo.m2.opengl.view.drawframe.EmptyRenderFrame
import com.telvivo.m2.render.face.FacePoints
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.shop.ShopActivity
import com.telvivo.m2.ui.shop.ShopAmplitude
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import com.exosmart.besticky.billing.BillingManager

import java.util.PriorityQueue

/**
 * Subclasses name their starting effect through getInitModel and must supply a layout that
 * contains the surface and zoomLayout views.
 */
abstract class BaseSurfaceFragmentV2 : Fragment() {
    /**
     * Set in onCreate from the host activity, and every step that touches editor state reads it,
     * so nothing may use it before onCreate.
     */
    lateinit var editorActivity: EditorActivityV2

    //View and Effect surface
    lateinit var surfaceView: BaseSurfaceView
    /**
     * Replaced by a freshly built config on each setupBeautyEffect call and holds the default
     * until the first call.
     */
    var baseConfig = BaseBeautyConfig()
    val beautyModel = SurfaceBeautyModel(FaceApplication.instance)
    val configFactory = BeautyConfigFactory()
    /**
     * setupBeautyEffect reads only the first entry, and an empty list makes it return without
     * changes.
     */
    val faces = ArrayList<FacePoints>()

    /**
     * Returns true when a premium choice was found and the shop was started, and false when
     * nothing needs a purchase; premium and old-premium users always get false.
     */
    open fun checkPremium(): Boolean {
        if (BillingManager.isPremium || BillingManager.isOldPremium) return false
        // The stored int is compared against string resource ids, so only one of those ids
        // matches, and the reset value 0 matches none.
        val isFoundFilterPremiumPos =
            when (PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getInt("premium_filter", 0)) {
                R.string.filter_Beauty_B4, R.string.filter_Beauty_B5, R.string.filter_Beauty_B6, R.string.filter_Beauty_B7, R.string.filter_Beauty_B8, R.string.filter_CleanSkin_CS1, R.string.filter_CleanSkin_CS2, R.string.filter_CleanSkin_CS5, R.string.filter_CleanSkin_CS6, R.string.filter_Color_C1, R.string.filter_Color_C5, R.string.filter_Color_C6, R.string.filter_Dark_DK2, R.string.filter_Dewy_D1, R.string.filter_Dewy_D3, R.string.filter_Dewy_D7, R.string.filter_Dewy_D8, R.string.filter_Dewy_D9, R.string.filter_FaceRetouch_FR3, R.string.filter_FaceRetouch_FR4, R.string.filter_FaceRetouch_FR5, R.string.filter_FaceRetouch_FR6, R.string.filter_FaceRetouch_FR7, R.string.filter_Mood_M1, R.string.filter_Mood_M7, R.string.filter_Mood_M8, R.string.filter_Mood_M9, R.string.filter_SkinShades_SS2, R.string.filter_SkinShades_SS4 -> true
                else -> false
            }
        if (isFoundFilterPremiumPos) {
            // Only the first tempData element is used, as the shop's analytics label. The cast
            // throws if it is not a String, and with an empty tempData no shop opens but true is
            // still returned.
            for (value in FaceApplication.instance.exports.tempData) {
                ShopActivity.Companion.startShop(
                    requireActivity(), ShopActivity.ssArray, ShopAmplitude(
                        "tool", "filter", value as String
                    )
                )
                break
            }
            return true
        }
        // The filter preference is cleared only once the stored filter is known not to be premium,
        // so a premium filter stays recorded and triggers the shop again on later calls.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putInt("premium_filter", 0).apply()
        if (PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getBoolean("premium_touch", false)
        ) {
            for (value in FaceApplication.instance.exports.tempData) {
                ShopActivity.Companion.startShop(
                    requireActivity(), ShopActivity.ssArray, ShopAmplitude(
                        "tool", value as String, "reshape"
                    )
                )
                break
            }
            return true
        }
        // Reached only when the touch flag was false, so clearing it here changes nothing for a
        // pending premium touch.
        PrefUtils.setPremiumTouch(requireContext(), false)
        // Scans the premium entries in iteration order and stops at the first one that needs the
        // shop. Example: an entry at 100 is skipped, and a following entry at 80 opens the shop
        // with its analytics label and returns true.
        for (beauty in beautyModel.premiumBeauty) {
            when (beauty.key.ordinal) {
                // Retouch effects
                6, 7, 8, 13 -> {
                    ShopActivity.startShop(
                        requireActivity(), ShopActivity.ssArray, ShopAmplitude(
                            "tool", "retouch", beauty.key.toAmplitude()
                        )
                    )
                    return true
                }
                else -> {}
            }
            // A TeethUp entry opens the shop whatever its value: a value above 0 is caught here,
            // and 0 or below falls through to the general case further down.
            if (beauty.key == SurfaceEffectType.TeethUp && beauty.value > 0) {
                ShopActivity.startShop(
                    requireActivity(), ShopActivity.ssArray, ShopAmplitude(
                        "tool", "beauty", beauty.key.toAmplitude()
                    )
                )
                return true
            }
            // A slider value of 100 needs no purchase; setupBeautyEffect maps 100 to zero
            // distortion.
            if (beauty.value == 100) continue
            ShopActivity.startShop(
                requireActivity(), ShopActivity.ssArray, ShopAmplitude(
                    "tool", "beauty", beauty.key.toAmplitude()
                )
            )
            return true
        }
        return false

    }

    /**
     * Turns off one-finger scrolling while two-finger scrolling, zoom and scroll stay on, and
     * looks the layout up anew on each call.
     */
    fun enableZoom() {
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout)
            .setOneFingerScrollEnabled(false)
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout)
            .setTwoFingersScrollEnabled(true)
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout).setZoomEnabled(true)
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout).setScrollEnabled(true)
    }

    /**
     * The effect this screen starts with, which onCreateView stores in the shared view model.
     */
    abstract fun getInitModel(): SurfaceEffectType

    /**
     * effectId is a navigation menu id mapped to a SurfaceEffectType. surfaceView and its renderer
     * must already exist, because the mask and grid steps below use them.
     */
    fun setupBeautyEffect(effectId: Int) {
        if (faces.isEmpty()) return
        val points = faces[0]
        // With the mouth open, the lips-size id is swapped for the lips top-bottom effect, so the
        // same button drives a different effect.
        val beautyEffect =
            if (points.faceData.isMouthOpen && effectId == R.id.navigation_lips_size) SurfaceEffectType.getBeautyEffect(
                R.id.navigation_lips_topbottom
            )
            else SurfaceEffectType.getBeautyEffect(effectId)
        val landscape = editorActivity.editorModel.isLandscape
        // Each branch anchors the lens on face landmarks and sizes it from the matching feature;
        // any ordinal without a branch throws IllegalArgumentException.
        baseConfig = when (beautyEffect.ordinal) {
            30 -> BaseBeautyConfig(0.5f, 0.5f, 0.5f)
                .apply {
                    positions = BeautyEyesPositions(
                        points.rightEye.pupil, points.leftEye.pupil
                    )
                    lensSizeWidthA = points.leftEye.width * 1f
                    lensSizeWidthB = points.rightEye.width * 1f

                    lensSizeHeightA = points.leftEye.height * 1.25f
                    lensSizeHeightB = points.rightEye.height * 1.25f
                }

            31 -> BaseBeautyConfig(0.5f, 0.4f, 0.4f).apply {
                positions = BeautyEyesPositions(
                    points.rightEye.pupil, points.leftEye.pupil
                )
                lensSizeWidthA = points.leftEye.width
                lensSizeWidthB = points.rightEye.width

                lensSizeHeightA = points.leftEye.height
                lensSizeHeightB = points.rightEye.height
            }

            32 -> BaseBeautyConfig(
                0.3f, 0f, 0f, 0.0016f
            ).apply {
                positions = BeautyEyesPositions(
                    points.rightEye.pupil, points.leftEye.pupil
                )
                // These sizes are reciprocals of the feature size: for leftEye.width 0.1, widthA
                // is 1/(2*0.1) = 5, and a zero width gives Infinity through float division.
                lensSizeWidthA = 1f / (2f * points.leftEye.width)
                lensSizeWidthB = 1f / (2f * points.rightEye.width)
                // Landscape halves the divisor: for a height of 0.05, portrait gives 1/(6*0.05) ≈
                // 3.33 and landscape gives 1/(3*0.05) ≈ 6.67.
                lensSizeHeightA = 1f / ((if (landscape) 3f else 6f) * points.leftEye.height)
                lensSizeHeightB = 1f / ((if (landscape) 3f else 6f) * points.rightEye.height)
            }

            33 -> BaseBeautyConfig(0.25f, 0.15f).apply {
                positions = BeautyEyesPositions(
                    points.rightEye.pupil, points.leftEye.pupil
                )
                // The radius is half the distance between the two pupils.
                distortionRadius =
                    Analytic.distance(points.rightEye.pupil, points.leftEye.pupil) / 2f
            }

            34 -> BaseBeautyConfig(0.75f).apply {
                positions = BeautyNosePositions(
                    points.nose.center, points.nose.center,
                )
                lensSizeWidth = points.nose.width * 1.1f
                lensSizeHeight = points.nose.height * 0.75f
            }

            35 -> BaseBeautyConfig(0.75f).apply {
                positions = BeautyNosePositions(
                    points.nose.center, points.nose.center
                )
                lensSizeWidth = points.nose.width
                lensSizeHeight = points.nose.height
            }

            36 -> BaseBeautyConfig(0.75f).apply {
                lensSizeWidth = points.nose.width * 0.75f
                lensSizeHeight = points.nose.width * 0.65f
                positions = BeautyNosePositions(
                    points.nose.tip, points.nose.tip
                )
            }

            37 -> BaseBeautyConfig(0.5f).apply {
                positions = BeautyLipsPositions(
                    points.lips.center, points.lips.center
                )
                lensSizeWidth = points.lips.mouthWidth * 0.75f
                lensSizeHeight = points.lips.topHeight + points.lips.bottomHeight
            }

            38 -> BaseBeautyConfig(0.25f).apply {
                positions = BeautyLipsPositions(
                    points.lips.center, points.lips.center
                )
                lensSizeWidth = points.lips.mouthWidth * 0.75f
                lensSizeHeight = (points.lips.topHeight + points.lips.bottomHeight) * 0.75f
            }

            39 -> BaseBeautyConfig(0.1f, 0.5f)
                .apply {
                    distortionMight = points.lips.topWidth
                    // Unlike the other lips branches, this one anchors at the two mouth corners
                    // instead of the lips centre.
                    positions = BeautyLipsPositions(
                        points.mouthRight, points.mouthLeft
                    )
                    distortionRadiusA = points.lips.topHeight * 2f
                    distortionRadiusB = points.lips.topHeight * 2f
                }

            41 -> BaseBeautyConfig(0.05f, 0f, 0f, 0.0016f)
                .apply {

                    positions = BeautyEyesPositions(
                        points.rightEye.pupil, points.leftEye.pupil
                    )
                    // The divisor 20 gives small factors, so for width 0.1 the result is
                    // 1/(0.1*20) = 0.5. The ovals below are sized directly from the face and eyes,
                    // scaled by 1.1 to 1.5.
                    lensSizeWidthA = 1f / (points.leftEye.width * 20f)
                    lensSizeWidthB = 1f / (points.rightEye.width * 20f)
                    lensSizeHeightA = 1f / (points.leftEye.height * 20f)
                    lensSizeHeightB = 1f / (points.rightEye.height * 20f)

                    ovalCenter.ovalWidth = points.faceData.width * 1.5f
                    ovalCenter.ovalHeight = points.faceData.height * 1.5f
                    ovalLeft.ovalWidth = points.leftEye.width * 1.1f
                    ovalLeft.ovalHeight = points.leftEye.height * 1.25f
                    ovalRight.ovalWidth = points.rightEye.width * 1.1f
                    ovalRight.ovalHeight = points.rightEye.height * 1.25f

                }

            43 -> BaseBeautyConfig(0.25f, 0f, 0f, 0.016f)
                .apply {
                    // The anchor is the chin shifted along y by 15% of the face height, and both
                    // lens positions use this one point.
                    val chin = PointF(
                        points.faceData.chin.x,
                        points.faceData.chin.y + points.faceData.height * 0.15f
                    )
                    // Landscape enlarges the chin area by 1.3: chinWidth 0.2 gives a radius of
                    // 0.2*2*1.3 = 0.52 instead of 0.4, and the reciprocal lens factors shrink by
                    // the same ratio.
                    val scale = if (landscape) 1.3f else 1.0f
                    distortionRadius = points.faceData.chinWidth * 2f * scale
                    ovalRight.ovalWidth = distortionRadius
                    ovalRight.ovalHeight = points.faceData.chinWidth * 1.5f * scale
                    lensSizeWidth = 1f / (points.faceData.chinWidth * 3f * scale)
                    lensSizeHeight = 1f / (points.faceData.chinHeight * 1.5f * scale)
                    positions = BeautyEyesPositions(chin, chin)
                }

            44 -> BaseBeautyConfig(
                0.25f, 0.25f, 0f, 0.16f, 0.016f
            ).apply {
                // The two jaw points are the lens centres and the cheek widths are the radii.
                positions = BeautyEyesPositions(
                    points.faceData.rightJaw, points.faceData.leftJaw
                )
                distortionMight = points.faceData.width / 2.0f
                distortionRadiusA = points.faceData.leftCheekWidth
                distortionRadiusB = points.faceData.rightCheekWidth
            }

            45 -> BaseBeautyConfig(
                0.12f, 0.25f, 0.25f, 0.16f, 0.016f
            )
                .apply {
                    positions = BeautyEyesPositions(
                        points.faceData.rightJaw, points.faceData.leftJaw
                    )
                    distortionRadiusA = points.faceData.leftCheekWidth * 1.25f
                    distortionRadiusB = points.faceData.rightCheekWidth * 1.25f
                }

            46 -> BaseBeautyConfig().apply {
                positions = BeautyEyesPositions(
                    points.rightEye.pupil, points.leftEye.pupil
                )
            }

            else -> throw IllegalArgumentException("")
        }.also { config ->
            config.isLandScape = landscape
            // The fresh config starts with no teeth points. The branch below fills it from the
            // activity's edited points when there are any, and from the detected teeth contour
            // otherwise.
            config.teethPoints.clear()
        }
        if (beautyEffect == SurfaceEffectType.TeethUp) {
            if (editorActivity.teethPoints.isEmpty()) baseConfig.teethPoints.addAll(points.contourTeeth)
            else baseConfig.teethPoints.addAll(editorActivity.teethPoints)
            val ViewWidth = surfaceView.width
            val ViewHeight = surfaceView.height
            val teethCoordinates = baseConfig.teethPoints
            // Copies the points so that the pixel scaling below leaves the config's own list
            // unchanged.
            var mPoints = ArrayList<PointF>()
            for (p in teethCoordinates) {
                mPoints.add(PointF(p.x, p.y))
            }
            // Normalised points become view pixels with y flipped. Example: with a height of 1000,
            // y 0.25 becomes 1000 - 250 = 750.
            for (p in mPoints) {
                p.x *= ViewWidth.toFloat()
                p.y = ViewHeight.toFloat() - p.y * ViewHeight.toFloat()
            }
            val path1 = Path()
            var index0 = 0
            for (p in mPoints) {
                if (index0 == 0) {
                    path1.moveTo(p.x, p.y)
                } else if (index0 == mPoints.size - 1) {
                    path1.setLastPoint(p.x, p.y)
                } else {
                    path1.lineTo(p.x, p.y)
                }
                index0++
            }
            val n = mPoints.size
            val controlLineScale = 0.16f
            // Smooth closed curve through the teeth points
            val path = Path()
            // NaN marks a value that is not yet set. Only the first pass uses these fallbacks,
            // because the shifting at the end of the loop fills them for later passes.
            var x0 = Float.NaN
            var y0 = Float.NaN
            var x1 = Float.NaN
            var y1 = Float.NaN
            var x2 = Float.NaN
            var y2 = Float.NaN
            // Each pass ends a cubic at the current point (x0,y0), with (x1,y1) and (x2,y2)
            // holding the two previous points. The control points are the previous point pushed
            // along (current - two back) and the current point pulled back along (next -
            // previous), both scaled by 0.16. The last point uses itself as its successor, and
            // close() joins it to the first point with a straight line.
            for (index in 0 until n) {
                if (x0.isNaN()) {
                    x0 = mPoints[index].x
                    y0 = mPoints[index].y
                }
                if (x1.isNaN()) {
                    if (index > 0) {
                        x1 = mPoints[index - 1].x
                        y1 = mPoints[index - 1].y
                    } else {
                        x1 = x0
                        y1 = y0
                    }
                }
                if (x2.isNaN()) {
                    if (index > 1) {
                        x2 = mPoints[index - 2].x
                        y2 = mPoints[index - 2].y
                    } else {
                        x2 = x1
                        y2 = y1
                    }
                }
                var x3: Float
                var y3: Float
                if (index < n - 1) {
                    x3 = mPoints[index + 1].x
                    y3 = mPoints[index + 1].y
                } else {
                    x3 = x0
                    y3 = y0
                }
                if (index == 0) {
                    path.moveTo(x0, y0)
                } else {
                    val cx1 = x1 + (x0 - x2) * controlLineScale
                    val cy1 = y1 + (y0 - y2) * controlLineScale
                    val cx2 = x0 - (x3 - x1) * controlLineScale
                    val cy2 = y0 - (y3 - y1) * controlLineScale
                    path.cubicTo(cx1, cy1, cx2, cy2, x0, y0)
                }
                x2 = x1
                y2 = y1
                x1 = x0
                y1 = y0
                x0 = x3
                y0 = y3
            }
            path.close()

            // The mask matches the view size, and createBitmap throws if the view still has zero
            // width or height, as it does before layout.
            val maskBitmap = Bitmap.createBitmap(ViewWidth, ViewHeight, Bitmap.Config.ARGB_8888)
            val maskCanvas = Canvas(maskBitmap)
            maskCanvas.drawColor(Color.BLUE)
            // Blue fills everything first; after the path is clipped out, red covers only the area
            // outside it, so the teeth region stays blue.
            maskCanvas.clipOutPath(path)
            maskCanvas.drawColor(Color.RED)
            maskCanvas.save()

            val mask = ArrayList<Bitmap>()
            mask.add(maskBitmap)
            // The mask goes up as an extra texture paired with TeethUp's wash type, and every
            // other effect resets the wash type to 0.
            surfaceView.generateExtraTexture(mask)

            surfaceView.setWashType(SurfaceEffectType.TeethUp.washType)
        } else {
            baseConfig.teethPoints.addAll(points.contourTeeth)
            surfaceView.setWashType(0)
        }
        // Slider values are centred on 100: 100 gives 0, 150 gives 0.5 and 50 gives -0.5. The !!
        // throws if the effect has no slider entry.
        val beautyValue =
            (beautyModel.sliderMap[beautyEffect]!!.toFloat() / 100f) - 1.0f
        baseConfig.faceAngle = faces[0].faceAngle
        baseConfig.distortionMight = beautyValue
        baseConfig.distortionMightA = beautyValue
        baseConfig.distortionMightB = beautyValue
        baseConfig.faceContour = points.faceData.faceContour
        baseConfig.faceBoundingBox = points.faceData.faceBoundingBox
        baseConfig.facePoints = points
        // The empty frame is in place while the other effects are baked, and BeautyRenderFrame is
        // set only after the baked grid has been saved.
        surfaceView.setBaseDrawFrame(EmptyRenderFrame())
        with(surfaceView.renderer) {
            // Resets the grid to its initial positions, so each call starts from the undistorted
            // mesh instead of stacking on the previous result.
            System.arraycopy(
                elementGrid.initpositions,
                0,
                elementGrid.positions,
                0,
                elementGrid.initpositions.size
            )
            // Applies every active instrument except the one being edited, in BeautyComparator
            // order. Each one draws into the same positions array, so their distortions add up.
            val queue = PriorityQueue<FormulaEffect>(20, BeautyComparator())
            queue.addAll(instrumentsBeauty)
            while (queue.isNotEmpty()) {
                val effect = queue.poll()!!
                val effectType = effect.effectType
                if (effectType == beautyEffect) {
                    continue
                }
                this@with.effect = effect
                renderGrid = getRenderGridByEffect(effectType)
                renderGrid!!.drawGrid(
                    elementGrid.positions, elementGrid.heightGrid, elementGrid.widthGrid
                )

                elementGrid.setVertexBuffer(elementGrid.positions)
                elementGrid.draw()
            }
            effect = null
            // Saves the grid with all other effects baked in to copypositions.
            System.arraycopy(
                elementGrid.positions, 0, elementGrid.copypositions, 0, elementGrid.positions.size
            )

            surfaceView.setBaseDrawFrame(BeautyRenderFrame())
            // Points the opacity controls at this effect and its current slider value.
            editorActivity.assistModel.applyOpacityInstrument(beautyEffect)
            editorActivity.assistModel.applyOpacityProgress(beautyModel.sliderMap[beautyEffect]!!.toInt())
            val config = baseConfig
            // A fresh effect of the chosen type becomes the renderer's current effect, together
            // with its render grid and the config built above.
            with(FormulaEffect.createEffect(beautyEffect)) {
                effectType = beautyEffect
                effect = this
                renderGrid = getRenderGridByEffect(beautyEffect)
                effect!!.setBaseBeautyConfig(config)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not EditorActivityV2.
        editorActivity = requireActivity() as EditorActivityV2
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val viewModel: EffectSurfaceViewModel =
            (requireActivity() as EditorActivityV2).effectSurfaceModel
        val effect = getInitModel()
        // New LiveData objects replace the old ones, so observers registered on the previous
        // instances get no further updates.
        viewModel.valueApplied = MutableLiveData(false)
        viewModel.effect = MutableLiveData(effect)
        // Premium state is rebuilt on each view creation: recorded entries are dropped, and the
        // set is refilled with ten effect types.
        beautyModel.premiumBeauty.clear()
        beautyModel.premiumSet.clear()
        beautyModel.premiumSet.apply {
            add(SurfaceEffectType.FaceChinUp)
            add(SurfaceEffectType.EyesSizeUp)
            add(SurfaceEffectType.EyesHeightUp)
            add(SurfaceEffectType.NoseSizeUp)
            add(SurfaceEffectType.LipsSizeUp)
            add(SurfaceEffectType.TeethUp)
            add(SurfaceEffectType.Smoother)
            add(SurfaceEffectType.Smooth)
            add(SurfaceEffectType.Glow)
            add(SurfaceEffectType.Matte)
        }
        // AndroidX Fragment returns a view here only when a layout id was passed to its
        // constructor, and null otherwise.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        beautyModel.setupslider()
        val activity = requireActivity() as EditorActivityV2
        surfaceView = view.findViewById(R.id.surface)
        // The zoom layout's child takes the source bitmap's pixel size, and the !! throws if no
        // source bitmap is loaded.
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout).getChildAt(0).layoutParams.width =
            activity.editorModel.originalSourceBitmap!!.width
        requireView().findViewById<SurfaceZoomLayout>(R.id.zoomLayout).getChildAt(0).layoutParams.height =
            activity.editorModel.originalSourceBitmap!!.height

        // GLSurfaceView needs the client version, context factory and config chooser set before
        // setRenderer, and setRenderMode after it. In this render mode it draws only when a render
        // is requested.
        try {
            surfaceView.setEGLContextClientVersion(3)
            surfaceView.setEGLContextFactory(OpenglContextFactory())
            // Passing true asks the default chooser for a depth buffer.
            surfaceView.setEGLConfigChooser(true)
            surfaceView.createRender()
            surfaceView.setRenderer(surfaceView.renderer)
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        } catch (e: RuntimeException) {
            Toast.makeText(requireContext(), getString(R.string.err_opengl_context), Toast.LENGTH_SHORT).show()
            requireActivity().onBackPressed()
        }

        surfaceView.originalCopy = activity.editorModel.originalSourceBitmap
    }
}
