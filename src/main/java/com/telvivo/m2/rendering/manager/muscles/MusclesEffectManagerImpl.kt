/*
 * Builds a muscles retouching effect for one image and keeps the shared drawer and the main effect
 * manager in step. Construction picks a body model and creates a MusclesEffectDrawer over the
 * image, its detection data and the render configs. loadRenderConfigs turns the skin mask, person
 * mask and body points into chest, abs, collarbone and lower-belly masks, passes them to the
 * drawer, and returns the first map the drawer sends back through its callback. The remaining
 * overrides change drawer state (initial results, strengths, results, the original toggle, the
 * saved-state flag). Most of them then ask the main manager to redraw.
 */
package com.telvivo.m2.rendering.manager.muscles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.Radians
import com.telvivo.m2.core_common.ext.scaledToMaxSide
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskPixelsData
import com.telvivo.m2.core_common.model.body.BodyModel
import com.telvivo.m2.core_common.model.detection.MusclesDetectedData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.toNormalPoint
import com.telvivo.m2.core_common.model.detection.body.toNormalVector
import com.telvivo.m2.core_common.provider.BodyModelType
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.core_utils.blur
import com.telvivo.m2.core_utils.drawPolygon
import com.telvivo.m2.core_utils.invert
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.core_utils.rgbMultiply
import com.telvivo.m2.core_utils.toGrayscale
import com.telvivo.m2.core_utils.visibleToWhite
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeBodyModelProviderImpl
import com.telvivo.m2.rendering.effect.muscles.MusclesEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManager
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.DrawAfterType
import com.telvivo.m2.rendering.model.MusclesBellyMaskData
import com.telvivo.m2.rendering.model.ResultWithMaskData
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig
import com.telvivo.m2.rendering.utils.muscles.MusclesMasksUtils

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Float value of π/2, used as a quarter-turn offset on the angles passed to MathHelper.move.
 */
private const val HALF_PI = 1.5707964f

/**
 * The constructor stores the image and manager, resolves the body model, and builds the single
 * drawer that every override below reads or changes.
 */
class MusclesEffectManagerImpl(
    assetHelper: AssetHelper,
    originalImage: Bitmap,
    mainEffectManager: MainEffectManagerImpl,
    val detectedData: MusclesDetectedData,
    configs: Set<MusclesRenderConfig>,
    bodyModelProvider: MediaPipeBodyModelProviderImpl,
) : MusclesEffectManager {

    /**
     * Kept so loadRenderConfigs can scale the detection masks relative to this image's size.
     */
    val originalImage = originalImage
    val mainEffectManager: MainEffectManager = mainEffectManager
    /**
     * Its Default dispatcher runs every mask-building block in loadRenderConfigs.
     */
    val dispatcherProvider: DispatcherProviderImpl = DispatcherProviderImpl()
    /**
     * Assigned once in init. The drawer and the collarbone sizing both read it.
     */
    val bodyModel: BodyModel

    val effectDrawer: MusclesEffectDrawer

    /**
     * The model lookup is fixed to MODEL_1. If the provider has no entry for it, an
     * IllegalArgumentException is thrown before the drawer exists. The drawer gets
     * detectedData.bodyPoints as it is, even when it is null.
     */
    init {
        val type = BodyModelType.MODEL_1
        val model = bodyModelProvider.models[type] ?: throw IllegalArgumentException("Unknown model type: $type")

        bodyModel = model

        effectDrawer = MusclesEffectDrawer(
            assetHelper = assetHelper,
            width = originalImage.width,
            height = originalImage.height,
            original = originalImage,
            detectedData = detectedData,
            configs = configs,
            bodyModel = bodyModel,
            points = detectedData.bodyPoints,
        )
    }

    /**
     * The tool type is ignored. Activation only triggers a redraw of the current drawer state.
     */
    override fun activateEffect(type: EditorToolTypes) {
        mainEffectManager.draw()
    }

    /**
     * Only sets the drawer flag. Nothing is redrawn here.
     */
    override fun enableSaveInstanceState() {
        effectDrawer.useSavedInstanceState = true
    }

    /**
     * Clearing before putAll replaces the drawer's initial results completely, so entries from an
     * earlier call never survive.
     */
    override fun init(resultData: Map<EditorToolTypes, ResultWithMaskData>) {
        effectDrawer.initialResultsData.clear()
        effectDrawer.initialResultsData.putAll(resultData)

        // If any entry already carries a result or a mask, DO_NOT_DRAW is chosen. If every entry
        // has both null, or the map is empty, NORMAL_SLEEP is chosen. For example, one entry
        // holding only a mask yields DO_NOT_DRAW.
        val drawAfter = when {
            resultData.values.any {
                it.result != null || it.mask != null
            } -> DrawAfterType.DO_NOT_DRAW
            else -> DrawAfterType.NORMAL_SLEEP
        }

        // The cast cannot fail, because the constructor parameter is typed MainEffectManagerImpl
        // and is stored here unchanged.
        val mainEffectManager = mainEffectManager as MainEffectManagerImpl
        mainEffectManager.sendByCallbackIfNecessary(mainEffectManager.renderHandler) {
            // The message carries what = 10, arg1 = the ordinal of drawAfter, arg2 = -1 and the
            // drawer as obj, for the render handler to read.
            it.sendMessage(it.obtainMessage(10, drawAfter.ordinal, -1, effectDrawer))
        }
    }

    /**
     * callbackFlow bridges the drawer's callback API. first() suspends until the drawer sends one
     * map, then cancels the flow, which ends the awaitClose below.
     */
    override suspend fun loadRenderConfigs(): Map<EditorToolTypes, Bitmap> = callbackFlow {
        // All scaled masks have 768 px on their longer side.
        val roundedRectSideSize = 768
        val bodyPoints = detectedData.bodyPoints
        val skinMask = detectedData.skinMask
        val personMask = detectedData.personMask
        // If any of the three inputs is missing, the drawer is loaded with four null masks. The
        // result still comes back through the same callback.
        if (bodyPoints == null || skinMask == null || personMask == null) {
            effectDrawer.loadRenderData(
                null,
                null,
                null,
                null,
            ) { trySend(it) }
        } else {
            /*
            * Masks are processed at a size whose longer side is 768px
            * */
            val maskSize = originalImage.size.scaledToMaxSide(roundedRectSideSize)
            // Filtered scaling, so mask edges are interpolated at the new size.
            val inputSkinMask = Bitmap.createScaledBitmap(
                skinMask,
                maskSize.width,
                maskSize.height,
                true,
            )
            val inputPersonMask = Bitmap.createScaledBitmap(
                personMask,
                maskSize.width,
                maskSize.height,
                true,
            )

            /*
            * Keep only skin mask pixels whose brightest channel reaches 96, made fully opaque
            * */
            val skinMaskData = run {
                // Produces the MaskPixelsData that prepareCollarbone later intersects with its
                // oval. It holds width × height pixels at maskSize.
                val (width, height) = inputSkinMask.width to inputSkinMask.height
                val pixels = IntArray(width * height)
                val thresholdMask = Bitmap.createBitmap(
                    inputSkinMask.width,
                    inputSkinMask.height,
                    Bitmap.Config.ARGB_8888,
                )
                val sourcePixels = IntArray(inputSkinMask.width * inputSkinMask.height)
                inputSkinMask.getPixels(
                    sourcePixels,
                    0,
                    inputSkinMask.width,
                    0,
                    0,
                    inputSkinMask.width,
                    inputSkinMask.height,
                )
                // For example, a pixel with RGB (120, 40, 10) has a maximum channel of 120, which
                // is at least 96, so it becomes opaque (255, 120, 40, 10). A pixel with RGB (80,
                // 80, 80) becomes 0, fully transparent.
                for (index in sourcePixels.indices) {
                    val color = sourcePixels[index]
                    sourcePixels[index] =
                        if (maxOf(Color.red(color), Color.green(color), Color.blue(color)) >= 96) {
                            Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))
                        } else {
                            0
                        }
                }
                thresholdMask.setPixels(
                    sourcePixels,
                    0,
                    inputSkinMask.width,
                    0,
                    0,
                    inputSkinMask.width,
                    inputSkinMask.height,
                )
                // Reads the thresholded pixels back from the bitmap into the array wrapped by
                // MaskPixelsData.
                thresholdMask.getPixels(pixels, 0, width, 0, 0, width, height)
                MaskPixelsData(pixels, maskSize)
            }

            // async is awaited immediately, so the work runs on the Default dispatcher, but the
            // four prepare steps still run one after another. It works on the full-size skinMask
            // rather than inputSkinMask. It yields null when a shoulder or the neck is missing.
            suspend fun preparePushUp(): Bitmap? = async(dispatcherProvider.Default) {
                // Pipeline: place a rotated rectangle below the shoulder line, keep the skin
                // inside it, find a bright pixel near the chest start, flood-fill its connected
                // region, clip that region to a circle, blur it, and multiply the result back into
                // skinMask. Point coordinates are fractions of width and height, since they are
                // multiplied by bitmap sizes below.
                fun calculateProjectionMask(
                    leftShoulder: PointF,
                    rightShoulder: PointF,
                    neckObject: PointF,
                    maskRatio: Float,
                ): Bitmap {
                    // The polygon extends 0.7 shoulder widths to one side of the chest line and
                    // 0.2 to the other. The chest starts 0.1 shoulder widths from the neck point.
                    // The factor 10 boosts the inverted skin mask.
                    val facetWidth = 0.7f
                    val facetHeight = 0.2f
                    val startOfchestAreaRatioFromShoulders = 0.1f
                    val emptyScaleRatio = 10f

                    // Measured in normalized units. For example, shoulders at x 0.3 and 0.7 on the
                    // same row give 0.4.
                    val shoulderWidth = distance(rightShoulder, leftShoulder)

                    // The negated shoulder-line angle. Every move below replaces an angle of
                    // exactly 0 with π, so level shoulders use π as their base direction.
                    val angleRadians = atan2(
                        rightShoulder.y - leftShoulder.y,
                        rightShoulder.x - leftShoulder.x,
                    ) * -1
                    val angleInRadians = Radians(angleRadians)

                    val dx = rightShoulder.x - leftShoulder.x
                    val dy = rightShoulder.y - leftShoulder.y

                    // Neck projected onto the shoulder line; the left shoulder when both shoulders coincide
                    var neckCenter = leftShoulder
                    // Example: left (0.3, 0.4), right (0.7, 0.4), neck (0.45, 0.3) give dx = 0.4,
                    // dy = 0, c = 0.06, and length factor 0.06 / 0.16 = 0.375. The neck center is
                    // then (0.45, 0.4).
                    if (dx != 0f || dy != 0f) {
                        val wx: Float = neckObject.x - leftShoulder.x
                        val wy: Float = neckObject.y - leftShoulder.y
                        val c = dx * wx + dy * wy
                        val projectedPointVectorLen: Float = c / (dx * dx + dy * dy)

                        neckCenter = PointF(
                            dx * projectedPointVectorLen + leftShoulder.x,
                            dy * projectedPointVectorLen + leftShoulder.y,
                        )
                    }

                    // Moves a distance of 0.1 × shoulderWidth from the neck center along base
                    // angle − π/2, with maskRatio passed for aspect. With shoulderWidth 0.4 the
                    // distance is 0.04.
                    val chestStartPoint = MathHelper.move(
                        neckCenter,
                        shoulderWidth * startOfchestAreaRatioFromShoulders,
                        (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) - HALF_PI,
                        maskRatio,
                    )

                    // Same width/height ratio as maskRatio. Both come from skinMask.
                    val chestRatio = skinMask.width.toFloat() / skinMask.height
                    // A skinMask-sized bitmap for drawPolygon to draw on, so the chest mask lines
                    // up pixel for pixel with skinMask in the multiplications below.
                    val drawPlace =
                        Bitmap.createScaledBitmap(
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                            skinMask.width,
                            skinMask.height,
                            true,
                        )

                    // The upper and lower centers sit half a shoulder width from the chest start,
                    // in opposite directions (base angle − π and base angle).
                    val chestLineUpperCenter = MathHelper.move(
                        chestStartPoint,
                        shoulderWidth * 0.5f,
                        (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) - PI.toFloat(),
                        chestRatio,
                    )
                    // The lower center uses the base angle itself, pointing the opposite way from
                    // the upper center.
                    val chestLineBottomCenter = MathHelper.move(
                        chestStartPoint,
                        shoulderWidth * 0.5f,
                        angleRadians.takeIf { it != 0f } ?: PI.toFloat(),
                        chestRatio,
                    )

                    // Four corners: each chest-line center is pushed 0.7 shoulder widths along
                    // base − π/2 and 0.2 along base + π/2. With shoulderWidth 0.4 that is 0.28 and
                    // 0.08.
                    val chestMask =
                        drawPolygon(
                            listOf(
                                MathHelper.move(
                                    chestLineUpperCenter,
                                    shoulderWidth * facetWidth,
                                    (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) - HALF_PI,
                                    chestRatio,
                                ),
                                MathHelper.move(
                                    chestLineUpperCenter,
                                    shoulderWidth * facetHeight,
                                    (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) + HALF_PI,
                                    chestRatio,
                                ),
                                MathHelper.move(
                                    chestLineBottomCenter,
                                    shoulderWidth * facetHeight,
                                    (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) + HALF_PI,
                                    chestRatio,
                                ),
                                MathHelper.move(
                                    chestLineBottomCenter,
                                    shoulderWidth * facetWidth,
                                    (angleRadians.takeIf { it != 0f } ?: PI.toFloat()) - HALF_PI,
                                    chestRatio,
                                ),
                            ),
                            drawPlace,
                        )

                    // The boosted inverse of skinMask is multiplied with skinMask and then with
                    // the chest polygon. That product is the map searched and flood-filled below.
                    val invertedSkinMapMask = skinMask.invert().rgbMultiply(emptyScaleRatio).invert()
                    val skinMaskBitmap = skinMask.multiplyWith(invertedSkinMapMask).multiplyWith(
                        chestMask,
                    )

                    /*
                    * find the mask pixel nearest to the chest start point
                    * */
                    var chestPoint = Point(
                        (chestStartPoint.x * skinMaskBitmap.width).toInt(),
                        (chestStartPoint.y * skinMaskBitmap.height).toInt(),
                    )
                    // From here on, chestPoint is in pixel coordinates of skinMaskBitmap.
                    val width = skinMaskBitmap.width
                    val height = skinMaskBitmap.height
                    val chestX = chestPoint.x

                    // The ring search runs only when the start pixel lies inside the bitmap and is
                    // dark (grayscale ≤ 0.5). Otherwise chestPoint stays as computed, even if it
                    // is outside the bitmap.
                    if (chestX in 0..<width && chestPoint.y in 0..<height && Color.valueOf(
                            skinMaskBitmap.getPixel(
                                chestPoint.x,
                                chestPoint.y,
                            ),
                        ).toGrayscale() <= 0.5f
                    ) {
                        // Square rings grow outward one pixel at a time. maxRadius is the distance
                        // to the farthest edge, so the last ring reaches every pixel. The first
                        // pixel with grayscale > 0.5 wins. If none is found, chestPoint is
                        // unchanged.
                        var radius = 1
                        val maxRadius =
                            maxOf(
                                chestPoint.x,
                                width - 1 - chestPoint.x,
                                chestPoint.y,
                                height - 1 - chestPoint.y,
                            )
                        while (radius <= maxRadius) {
                            var found = false
                            // return@loop leaves only this run block. The found flag then breaks
                            // the outer while.
                            run loop@{
                                var x = chestPoint.x - radius
                                // The top and bottom rows of the ring are checked first, corners
                                // included, from left to right. For center (10, 10) and radius 1,
                                // the order is (9,9), (9,11), (10,9), (10,11), (11,9), (11,11).
                                while (x <= chestPoint.x + radius) {
                                    val y1 = chestPoint.y - radius
                                    val y2 = chestPoint.y + radius

                                    if (x in 0..<width && y1 in 0..<height) {
                                        val neighborValue =
                                            Color.valueOf(skinMaskBitmap.getPixel(x, y1)).toGrayscale()
                                        if (neighborValue > 0.5f) {
                                            chestPoint = Point(x, y1)
                                            found = true
                                            return@loop
                                        }
                                    }

                                    if (x in 0..<width && y2 in 0..<height) {
                                        val neighborValue =
                                            Color.valueOf(skinMaskBitmap.getPixel(x, y2)).toGrayscale()
                                        if (neighborValue > 0.5f) {
                                            chestPoint = Point(x, y2)
                                            found = true
                                            return@loop
                                        }
                                    }
                                    x++
                                }

                                // The side columns skip the corner rows already checked, so for
                                // radius 1 only (9,10) and (11,10) are left.
                                var y = chestPoint.y - radius + 1
                                while (y < chestPoint.y + radius) {
                                    val x1 = chestPoint.x - radius
                                    val x2 = chestPoint.x + radius

                                    if (x1 in 0..<width && y in 0..<height) {
                                        val neighborValue =
                                            Color.valueOf(skinMaskBitmap.getPixel(x1, y)).toGrayscale()
                                        if (neighborValue > 0.5f) {
                                            chestPoint = Point(x1, y)
                                            found = true
                                            return@loop
                                        }
                                    }

                                    if (x2 in 0..<width && y in 0..<height) {
                                        val neighborValue =
                                            Color.valueOf(skinMaskBitmap.getPixel(x2, y)).toGrayscale()
                                        if (neighborValue > 0.5f) {
                                            chestPoint = Point(x2, y)
                                            found = true
                                            return@loop
                                        }
                                    }
                                    y++
                                }
                            }

                            if (found) {
                                break
                            }
                            radius++
                        }
                    }

                    // The clipping circle's radius is 0.8 shoulder widths.
                    val maskSignatureRatio = 0.8f
                    // Converts the chosen pixel back to fractions of the skinMask size for
                    // floodFillMask.
                    val floodFillCenter = PointF(
                        chestPoint.x / skinMask.width.toFloat(),
                        chestPoint.y / skinMask.height.toFloat(),
                    )

                    // A 4-connected breadth-first fill from startPoint over pixels with grayscale
                    // > 0.5. Accepted pixels keep their source color, and everything else stays 0.
                    // A transparent bitmap is returned when the start is outside the bitmap or
                    // darker than 0.5. A start of exactly 0.5 is seeded, but its neighbours need
                    // more than 0.5.
                    fun floodFillMask(source: Bitmap, startPoint: PointF): Bitmap {
                        val width = source.width
                        val height = source.height
                        val size = width * height

                        val startX = (startPoint.x * width).toInt()
                        val startY = (startPoint.y * height).toInt()

                        if (startX !in 0..<width || startY !in 0..<height) {
                            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        }

                        val inputPixels = IntArray(size)
                        source.getPixels(inputPixels, 0, width, 0, 0, width, height)

                        val resultPixels = IntArray(size)
                        val visited = BooleanArray(size)

                        val startIdx = startX + startY * width
                        if (Color.valueOf(inputPixels[startIdx]).toGrayscale() < 0.5f) {
                            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        }

                        // Each index is enqueued at most once because of visited, so width ×
                        // height slots always suffice.
                        val queue = IntArray(size)
                        var headIdx = 0
                        var tailIdx = 0

                        queue[tailIdx++] = startIdx
                        visited[startIdx] = true
                        resultPixels[startIdx] = inputPixels[startIdx]

                        // Pixels are marked visited only when accepted. A dark pixel may be tested
                        // again from another neighbour, but it is never enqueued.
                        fun tryAdd(idx: Int) {
                            if (visited[idx]) {
                                return
                            }
                            if (Color.valueOf(inputPixels[idx]).toGrayscale() > 0.5f) {
                                resultPixels[idx] = inputPixels[idx]
                                queue[tailIdx++] = idx
                                visited[idx] = true
                            }
                        }

                        while (headIdx < tailIdx) {
                            val current = queue[headIdx++]
                            // Converts a flat index back to pixel coordinates. With width 100,
                            // index 250 gives cx 50 and cy 2.
                            val cx = current % width
                            val cy = current / width

                            // The edge checks keep the left and right neighbours from wrapping
                            // into the adjacent row.
                            if (cx > 0) {
                                tryAdd(current - 1)
                            }
                            if (cx < width - 1) {
                                tryAdd(current + 1)
                            }
                            if (cy > 0) {
                                tryAdd(current - width)
                            }
                            if (cy < height - 1) {
                                tryAdd(current + width)
                            }
                        }

                        return Bitmap.createBitmap(
                            resultPixels,
                            width,
                            height,
                            Bitmap.Config.ARGB_8888,
                        )
                    }

                    /*
                    * Extract the connected chest region by flood fill from the found pixel
                    * */
                    val floodFilledObject = floodFillMask(skinMaskBitmap, floodFillCenter)

                    /*
                    * limit the chest region to a circle around the chest point
                    * */
                    val circlePointCenter = PointF(
                        floodFillCenter.x * floodFilledObject.width,
                        floodFillCenter.y * floodFilledObject.height,
                    )

                    // The circle is drawn white on a separate bitmap with the fill's size, then
                    // multiplied with the fill to clip it.
                    val circleRadiusMask = Bitmap.createBitmap(
                        floodFilledObject.width,
                        floodFilledObject.height,
                        Bitmap.Config.ARGB_8888,
                    )
                    // The radius is converted to pixels using the width. For example, 0.4 × 0.8 ×
                    // 1000 px = 320 px.
                    Canvas(circleRadiusMask).drawCircle(
                        circlePointCenter.x,
                        circlePointCenter.y,
                        shoulderWidth * maskSignatureRatio * floodFilledObject.width,
                        Paint().apply {
                            color = Color.WHITE
                        },
                    )

                    // The clipped region is turned white wherever it is visible, then blurred to
                    // soften its edge before it scales skinMask.
                    val chestCenterMask = floodFilledObject.multiplyWith(circleRadiusMask).visibleToWhite().blur()

                    /*
                    * Multiply the blurred chest region with the original skin mask
                    * */
                    val finalChestMask = skinMask.multiplyWith(chestCenterMask)

                    return finalChestMask
                }

                // Points come from the raw points map and are normalized. If any of the three is
                // missing, the whole step yields null.
                val leftShoulder = bodyPoints.points[BodyExtraPointType.SHOULDER_LEFT]?.toNormalPoint()
                val rightShoulder = bodyPoints.points[BodyExtraPointType.SHOULDER_RIGHT]?.toNormalPoint()
                val neck = bodyPoints.points[BodyExtraPointType.NECK]?.toNormalPoint()

                if (leftShoulder != null && rightShoulder != null && neck != null) {
                    calculateProjectionMask(
                        leftShoulder = leftShoulder,
                        rightShoulder = rightShoulder,
                        neckObject = neck,
                        maskRatio = skinMask.width.toFloat() / skinMask.height,
                    )
                } else {
                    null
                }
            }.await()

            /**
             * circular abs mask between the shoulders and the bottom of the torso
             */
            suspend fun prepareAbs(): Bitmap? = async(dispatcherProvider.Default) {
                // Points are converted into pixel coordinates of the 768-scaled maskSize, the size
                // the abs mask is drawn at.
                val leftShoulder = bodyPoints.get(BodyExtraPointType.SHOULDER_LEFT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSize) }
                }
                val rightShoulder = bodyPoints.get(BodyExtraPointType.SHOULDER_RIGHT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSize) }
                }
                val torsoBottomLeft = bodyPoints.get(BodyExtraPointType.TORSO_BOTTOM_LEFT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSize) }
                }
                val torsoBottomRight = bodyPoints.get(BodyExtraPointType.TORSO_BOTTOM_RIGHT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSize) }
                }

                val (w, h) = maskSize.width to maskSize.height

                // Any missing point gives an empty Path, which the isEmpty check turns into a null
                // mask.
                val path = if (leftShoulder == null ||
                    rightShoulder == null ||
                    torsoBottomLeft == null ||
                    torsoBottomRight == null
                ) {
                    Path()
                } else {
                    // The center lies 75% of the way from the shoulder midpoint to the
                    // torso-bottom midpoint. The radius is 0.4 of that distance, at least 1 px.
                    // Shoulders at (384, 200) and torso bottom at (384, 600) give center (384,
                    // 500) and radius 160.
                    val shouldersCenter = MusclesMasksUtils.lerpPoint(leftShoulder, rightShoulder, 0.5f)
                    val torsoBottomCenter = MusclesMasksUtils.lerpPoint(torsoBottomLeft, torsoBottomRight, 0.5f)
                    val center = MusclesMasksUtils.lerpPoint(shouldersCenter, torsoBottomCenter, 0.75f)
                    val radius = (
                        hypot(
                            torsoBottomCenter.x - shouldersCenter.x,
                            torsoBottomCenter.y - shouldersCenter.y,
                        ) * 0.4f
                        ).coerceAtLeast(1f)

                    // The circle is built at the origin and moved to the center by this
                    // translation.
                    val matrix = Matrix().apply {
                        postTranslate(center.x, center.y)
                    }

                    Path().apply {
                        addCircle(0f, 0f, radius, Path.Direction.CW)
                        transform(matrix)
                        fillType = Path.FillType.WINDING
                    }
                }

                if (path.isEmpty) {
                    return@async null
                }

                // The path is rasterized at w × h, and its pixels are copied into a new ARGB_8888
                // bitmap that becomes the abs mask.
                val pixels = IntArray(w * h)
                MusclesMasksUtils.drawPathMask(w, h, path).getPixels(pixels, 0, w, 0, 0, w, h)
                Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
            }.await()

            // Called with skinMaskData, so points, oval and thresholded skin all share one size.
            // widthByModel sets the dilation radius and widthForMask sets the blur radius. Both
            // are derived from the relative shoulder width through bodyModel.scaleByModel, with
            // factors 2 and 4.
            suspend fun prepareCollarbone(normalMaskData: MaskPixelsData): Bitmap? = async(dispatcherProvider.Default) {
                val maskSizeData = normalMaskData.size
                val leftShoulderPoint = bodyPoints.get(BodyExtraPointType.SHOULDER_LEFT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSizeData) }
                }
                val rightShoulderPoint = bodyPoints.get(BodyExtraPointType.SHOULDER_RIGHT)?.let {
                    with(MusclesMasksUtils) { it.toAbsoluteNormalPoint(maskSizeData) }
                }

                val widthByModel = bodyPoints
                    .relativeShouldersWidth()
                    .let { bodyModel.scaleByModel(it, 2F).roundToInt() }

                val widthForMask = bodyPoints.relativeShouldersWidth()
                    .let { bodyModel.scaleByModel(it, 4F) }

                val maskPixelsData = normalMaskData.pixels

                // Returns an empty Path when either shoulder is missing. The caller then yields
                // null.
                fun drawCollarboneMask(): Path {
                    val leftLocal = leftShoulderPoint ?: return Path()
                    val rightLocal = rightShoulderPoint ?: return Path()

                    // Builds an oval centered between start and end and aligned with the line
                    // between them. Before rotation, its x half-extent is 0.6 × 1.15 = 0.69 ×
                    // length and its y half-extent is widthSide × 1.15 × length. Both are at least
                    // 1.
                    fun zonePath(
                        start: PointF,
                        end: PointF,
                        widthSide: Float,
                    ): Path {
                        val center = MusclesMasksUtils.lerpPoint(start, end, 0.5f)
                        val totalLength = hypot(
                            end.x - start.x,
                            end.y - start.y,
                        )

                        // With shoulders 300 px apart and widthSide 0.2, the rectangle spans ±207
                        // px along the shoulder line and ±69 px across it.
                        val height = (totalLength * 0.6f)
                        val width = totalLength * widthSide

                        val halfHeight = (height * 1.15f).coerceAtLeast(1f)
                        val halfWidth = (width * 1.15f).coerceAtLeast(1f)
                        val stretchedRect = RectF(
                            /* left = */ -halfHeight,
                            /* top = */ -halfWidth,
                            /* right = */ halfHeight,
                            /* bottom = */ halfWidth,
                        )

                        // The shoulder line's angle in degrees, because Matrix.postRotate takes
                        // degrees.
                        val rotateBackDetegres = Math.toDegrees(
                            atan2(
                                (end.y - start.y).toDouble(),
                                (end.x - start.x).toDouble(),
                            ),
                        )

                        // Rotation about the origin comes before the translation, so the oval
                        // turns in place and then moves onto the shoulder midpoint.
                        val matrix = Matrix().apply {
                            postRotate(rotateBackDetegres.toFloat())
                            postTranslate(center.x, center.y)
                        }

                        return Path().apply {
                            addOval(stretchedRect, Path.Direction.CW)
                            transform(matrix)
                            fillType = Path.FillType.WINDING
                        }
                    }

                    return zonePath(
                        start = leftLocal,
                        end = rightLocal,
                        widthSide = 0.2f,
                    )
                }

                // Grows the opaque area by the given radius into a white mask
                fun dilate(source: Bitmap, radius: Int): Bitmap {
                    // A radius of 0 or less returns an unchanged copy. Otherwise every output
                    // pixel becomes white if any source pixel inside the disc has alpha > 0, and 0
                    // if none does, so source colors are dropped.
                    if (radius <= 0) {
                        return source.copy(Bitmap.Config.ARGB_8888, false)
                    }
                    val width = source.width
                    val height = source.height
                    val sourcePixels = IntArray(width * height)
                    val resultPixels = IntArray(width * height)
                    source.getPixels(sourcePixels, 0, width, 0, 0, width, height)

                    // Precomputes the disc offsets. Radius 2 keeps the 13 offsets with dx² + dy² ≤
                    // 4.
                    val radiusSquared = radius * radius
                    val offsetsX = ArrayList<Int>()
                    val offsetsY = ArrayList<Int>()
                    for (offsetY in -radius..radius) {
                        for (offsetX in -radius..radius) {
                            if (offsetY * offsetY + offsetX * offsetX <= radiusSquared) {
                                offsetsX.add(offsetX)
                                offsetsY.add(offsetY)
                            }
                        }
                    }
                    val xOffsets = offsetsX.toIntArray()
                    val yOffsets = offsetsY.toIntArray()

                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            var value = 0
                            for (k in xOffsets.indices) {
                                val neighborX = xOffsets[k] + x
                                val neighborY = yOffsets[k] + y
                                if (neighborX in 0 until width &&
                                    neighborY in 0 until height &&
                                    Color.alpha(sourcePixels[neighborY * width + neighborX]) > 0
                                ) {
                                    value = Color.WHITE
                                    break
                                }
                            }
                            resultPixels[y * width + x] = value
                        }
                    }
                    return Bitmap.createBitmap(resultPixels, width, height, Bitmap.Config.ARGB_8888)
                }

                // Three passes of a separable box blur
                fun boxBlur(source: Bitmap, radius: Float): Bitmap {
                    // The radius is rounded and at least 1. A horizontal pass writes into buffer,
                    // and a vertical pass writes back into pixels, three times over. Out-of-range
                    // reads are clamped to the edge pixel, and the integer division truncates.
                    val blurRadius = radius.roundToInt().coerceAtLeast(1)
                    val width = source.width
                    val height = source.height
                    val pixels = IntArray(width * height)
                    val buffer = IntArray(width * height)
                    source.getPixels(pixels, 0, width, 0, 0, width, height)

                    repeat(3) {
                        val kernelSize = blurRadius * 2 + 1
                        for (y in 0 until height) {
                            val rowStart = y * width
                            var sumA = 0
                            var sumR = 0
                            var sumG = 0
                            var sumB = 0
                            for (i in 0 until kernelSize) {
                                // Seeds the window for x = 0 with indices −r..r clamped. With r =
                                // 1 and alpha values [0, 255, 255], the first window reads 0, 0,
                                // 255 and outputs 85.
                                val color = pixels[(i - blurRadius).coerceIn(0, width - 1) + rowStart]
                                sumA += Color.alpha(color)
                                sumR += Color.red(color)
                                sumG += Color.green(color)
                                sumB += Color.blue(color)
                            }
                            for (x in 0 until width) {
                                buffer[rowStart + x] = Color.argb(
                                    sumA / kernelSize,
                                    sumR / kernelSize,
                                    sumG / kernelSize,
                                    sumB / kernelSize,
                                )
                                // After writing x, the window drops x − r and adds x + r + 1,
                                // which keeps each row linear in its width.
                                val removed = pixels[(x - blurRadius).coerceIn(0, width - 1) + rowStart]
                                val added = pixels[(x + blurRadius + 1).coerceIn(0, width - 1) + rowStart]
                                sumA += Color.alpha(added) - Color.alpha(removed)
                                sumR += Color.red(added) - Color.red(removed)
                                sumG += Color.green(added) - Color.green(removed)
                                sumB += Color.blue(added) - Color.blue(removed)
                            }
                        }
                        // The vertical pass reads the horizontally blurred buffer and uses the
                        // same sliding window down each column.
                        for (x in 0 until width) {
                            var sumA = 0
                            var sumR = 0
                            var sumG = 0
                            var sumB = 0
                            for (i in 0 until kernelSize) {
                                val color = buffer[(i - blurRadius).coerceIn(0, height - 1) * width + x]
                                sumA += Color.alpha(color)
                                sumR += Color.red(color)
                                sumG += Color.green(color)
                                sumB += Color.blue(color)
                            }
                            for (y in 0 until height) {
                                pixels[y * width + x] = Color.argb(
                                    sumA / kernelSize,
                                    sumR / kernelSize,
                                    sumG / kernelSize,
                                    sumB / kernelSize,
                                )
                                val removed = buffer[(y - blurRadius).coerceIn(0, height - 1) * width + x]
                                val added = buffer[(y + blurRadius + 1).coerceIn(0, height - 1) * width + x]
                                sumA += Color.alpha(added) - Color.alpha(removed)
                                sumR += Color.red(added) - Color.red(removed)
                                sumG += Color.green(added) - Color.green(removed)
                                sumB += Color.blue(added) - Color.blue(removed)
                            }
                        }
                    }
                    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                }

                val (w, h) = maskSizeData.width to maskSizeData.height

                // A null mask is returned when a shoulder is missing and the path is empty.
                val path = drawCollarboneMask()
                if (path.isEmpty) {
                    return@async null
                }

                // Rasterizes the oval at the same w × h as the skin pixels so the loop below can
                // index both arrays identically.
                val pathMask = MusclesMasksUtils.drawPathMask(w, h, path)

                val pathPixels = IntArray(w * h)
                pathMask.getPixels(pathPixels, 0, w, 0, 0, w, h)
                val mask = IntArray(w * h)
                // maskPixelsData and pathPixels both hold w*h entries, both sized from
                // normalMaskData.size, so one index addresses the same pixel in each. A skin pixel
                // is kept only where both it and the oval are non-transparent.
                for (index in maskPixelsData.indices) {
                    val maskPixel = maskPixelsData[index]
                    val shLine = pathPixels[index]
                    if (Color.alpha(maskPixel) > 0 && Color.alpha(shLine) > 0) {
                        mask[index] = maskPixel
                    }
                }
                var result = Bitmap.createBitmap(
                    /* colors = */
                    mask,
                    /* width = */
                    w,
                    /* height = */
                    h,
                    /* config = */
                    Bitmap.Config.ARGB_8888,
                )
                // The kept skin is thickened into a white region by widthByModel pixels.
                if (widthByModel > 0) {
                    result = dilate(result, widthByModel)
                }
                // This if-expression is the async block's value. It is the blurred mask when
                // widthForMask is positive, otherwise the dilated or raw mask.
                if (widthForMask > 0f) {
                    boxBlur(result, widthForMask)
                } else {
                    result
                }
            }.await()

            // Without an abs mask, a 1×1 bitmap takes its place. The whole step yields null when
            // there is no BELLY point.
            suspend fun prepareLowerBelly(absMask: Bitmap?): MusclesBellyMaskData? = async(dispatcherProvider.Default) {
                val baseMask = absMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                bodyPoints.get(BodyExtraPointType.BELLY)?.let { bellyPoint ->
                    val bellyNormalPoint = bellyPoint.toNormalVector().let {
                        PointF(it.x, it.y)
                    }

                    // The radius is 1.5 × max(shoulder width / 2, bodyCenterHeight / 3.4). A width
                    // of 0.3 and a height of 0.5 give max(0.15, 0.147) = 0.15, so the radius is
                    // 0.225.
                    val radius = max(
                        a = bodyPoints.relativeShouldersWidth() / 2f,
                        b = bodyPoints.bodyCenterHeight / 3.4f,
                    ) * 1.5f

                    // The belly center is shifted by 20% of bodyCenterHeight.
                    val offsetValue = bodyPoints.bodyCenterHeight * 0.2f
                    // A body angle of exactly 0 is replaced by π, then a quarter turn is
                    // subtracted. Angle 0 gives π/2, so the shift points straight along +y.
                    val angle = (
                        bodyPoints.bodyAngleRadians
                            .takeIf { it != 0F }
                            ?: PI.toFloat()
                        ) - (PI / 2.0).toFloat()

                    // The vertical shift is scaled by the scaled person mask's width/height ratio.
                    val ratio = inputPersonMask.width.toFloat() / inputPersonMask.height.toFloat()

                    // With offset 0.1, ratio 0.75 and angle π/2, the center moves about 0 in x and
                    // +0.075 in y from the belly point.
                    val center = PointF(
                        bellyNormalPoint.x + (offsetValue * cos(angle)),
                        bellyNormalPoint.y + (offsetValue * sin(angle)) * ratio,
                    )

                    MusclesBellyMaskData(
                        personMask = inputPersonMask,
                        initialBellyMask = baseMask,
                        bellyPoint = center,
                        radius = radius,
                    )
                }
            }.await()

            // Each step awaits its own async before the next begins. The lower belly needs the abs
            // result, and the collarbone step uses the thresholded skin pixels.
            val pushUpMask = preparePushUp()
            val absMask = prepareAbs()
            val collarboneMask = prepareCollarbone(skinMaskData)
            val bellyMaskData = prepareLowerBelly(absMask)

            // The drawer hands its map to trySend, which delivers the value that first() returns.
            effectDrawer.loadRenderData(
                pushUpMask,
                absMask,
                collarboneMask,
                bellyMaskData,
            ) { trySend(it) }
        }

        // A redraw is requested in both branches right after loadRenderData is called.
        mainEffectManager.draw()

        // Keeps the producer open until first() cancels it after the first value.
        awaitClose()
    }.first()

    /**
     * Frees the drawer and detaches it from the main manager. No redraw is requested.
     */
    override fun release() {
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }

    /**
     * Redraws so the toggle takes effect at once.
     */
    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    /**
     * A percentage becomes a fraction, so 75 becomes 0.75 and 150 becomes 1.5, with no clamping.
     * The write is made under effectDrawer.locker so it is serialized with other code that holds
     * that lock.
     */
    override fun setMight(value: Int, type: EditorToolTypes) {
        val values = value / 100f

        synchronized(effectDrawer.locker) {
            effectDrawer.mights[type] = values
        }

        mainEffectManager.draw()
    }

    /**
     * The drawer stores the image, and a redraw shows it.
     */
    override fun setResult(type: EditorToolTypes, image: Bitmap) {
        effectDrawer.setResult(type, image)
        mainEffectManager.draw()
    }
}
