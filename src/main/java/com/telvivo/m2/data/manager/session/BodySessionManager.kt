/*
 * Builds and holds the body-editing session for the image currently selected in a
 * GeneralSessionManager. createSession reads the selected person, image, skin, humans, body-point
 * and face-mesh data from that manager. From them it derives a push-up region mask from the
 * shoulder and neck points, a mask of the other people in the picture and a blurred face-box mask,
 * and stores these in a new BodySession whose muscles and push-up masks start as 1x1 bitmaps.
 * updateMask later swaps those two masks in by tool, and getSession falls back to one shared 1x1
 * default while no session exists. clearSession drops the session and the kept skin mask and
 * recycles some of their bitmaps, so createSession must run again before the masks are used.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.toNormalPoint
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.core_utils.blur
import com.telvivo.m2.core_utils.dilate
import com.telvivo.m2.core_utils.drawPolygon
import com.telvivo.m2.core_utils.exclude
import com.telvivo.m2.core_utils.invert
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.core_utils.rgbMultiply
import com.telvivo.m2.core_utils.toGrayscale
import com.telvivo.m2.core_utils.toMutable
import com.telvivo.m2.core_utils.visibleToWhite
import com.telvivo.m2.data.model.SessionData
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.max

class BodySessionManager : CategorySessionManager<SessionData.BodySession> {
    @JvmField
    var activeTool: EditorToolTypes? = null

    @JvmField
    var currentSession: SessionData.BodySession? = null

    /**
     * Skin mask taken from the manager at the start of createSession; it can also end up as the
     * session's skinMask, which is why clearSession compares the two by reference before
     * recycling.
     */
    @JvmField
    var initialSkinMask: Bitmap? = null

    companion object {
        /**
         * Built once when the companion loads, with 1x1 ARGB bitmaps and no detected data;
         * getSession hands this same instance to every caller while currentSession is null, so
         * recycling its bitmaps would affect every later fallback.
         */
        @JvmField
        val DEFAULT_SESSION = SessionData.BodySession(
            ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            null,
            GenderTypes.NONE,
            MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )
    }

    fun getSession(): SessionData.BodySession = currentSession ?: DEFAULT_SESSION

    /**
     * The JVM getter is renamed to session() because the default name getSession() would clash
     * with the getSession() function above.
     */
    val session: SessionData.BodySession
        @JvmName("session") get() = getSession()

    fun setActiveTool(tool: EditorToolTypes) {
        activeTool = tool
    }

    /** A saved remote result's mask replaces the muscles or push-up mask of the session. */
    fun updateMask(mask: Bitmap, toolId: EditorToolTypes) {
        // Does nothing when no session exists, and any tool other than the two mask tools leaves
        // the session unchanged.
        val session = currentSession ?: return
        currentSession = when (toolId) {
            EditorToolTypes.BODY_MUSCLES -> session.copy(musclesMask = MaskData(mask))
            EditorToolTypes.BODY_PUSH_UP -> session.copy(pushUpMask = MaskData(mask))
            else -> session
        }
    }

    /**
     * Always returns true: missing inputs lead to 1x1 placeholder bitmaps or null fields rather
     * than failure. getFaceContoursAndMeshData is called again for each BodyDetectedData, apart
     * from faceMeshData, which only drives the face box.
     */
    override fun createSession(manager: GeneralSessionManager): Boolean {
        val selectedPerson = manager.getSelectedPerson()
            val currentImageData = manager.currentImageData
            val skinData = manager.getSkinData()
            val humansData = manager.getHumansData()
        initialSkinMask = skinData?.mask

        val bodyPoints = manager.getBodyPoints()

        val faceMeshData = manager.getFaceContoursAndMeshData()

        // The points are later multiplied by a mask's pixel width and height, so they are used
        // here as 0..1 fractions of the image.
        val shoulderLPixel = bodyPoints
            ?.points
            ?.get(BodyExtraPointType.SHOULDER_LEFT)
            ?.toNormalPoint()
        val shoulderRPixel = bodyPoints
            ?.points
            ?.get(BodyExtraPointType.SHOULDER_RIGHT)
            ?.toNormalPoint()
        val head = bodyPoints
            ?.points
            ?.get(BodyExtraPointType.NECK)
            ?.toNormalPoint()

        // The push-up mask needs skin data and all three points; without any of them it is a 1x1
        // bitmap.
        val pushUpMask = if (
            skinData != null && shoulderLPixel != null && shoulderRPixel != null && head != null
        ) {
            val maskBitmap = skinData.mask
            val w = maskBitmap.width
            val h = maskBitmap.height
            // Width over height, e.g. a 1080x1920 mask gives 0.5625; it is passed to every
            // MathHelper.move call together with the normalized points.
            val aspect = w.toFloat() / h

            // Shoulder span in normalized units; every offset below is a multiple of it, so the
            // shape scales with the person's size.
            val dist = distance(shoulderRPixel, shoulderLPixel)
            // Shoulder line angle, negated for the move direction
            val angle = atan2(shoulderRPixel.y - shoulderLPixel.y, shoulderRPixel.x - shoulderLPixel.x) * -1
            // Level shoulders with the right point to the right of the left give 0 (or -0, which
            // compares equal), and that case is replaced by PI.
            val baseAngle = if (angle == 0f) PI.toFloat() else angle
            val halfPi = (PI / 2).toFloat()

            // Project the neck point onto the shoulder line
            val dx = shoulderRPixel.x - shoulderLPixel.x
            val dy = shoulderRPixel.y - shoulderLPixel.y
            // Projects the neck onto the line through both shoulders: t is the dot product of
            // neck-minus-left with the shoulder vector over its squared length. E.g. shoulders
            // (0.4,0.3) and (0.6,0.3) and neck (0.52,0.2) give t=0.6 and the point (0.52,0.3).
            // Coincident shoulders would divide by zero, so the left shoulder is used instead.
            val closestPoint = if (dx != 0f || dy != 0f) {
                val headProjLe =
                    ((head.y - shoulderLPixel.y) * dy + (head.x - shoulderLPixel.x) * dx) / (dy * dy + dx * dx)
                PointF(dx * headProjLe + shoulderLPixel.x, headProjLe * dy + shoulderLPixel.y)
            } else {
                shoulderLPixel
            }
            // Offsets the projected point by a tenth of the span along baseAngle - PI/2, the same
            // direction later named up.
            val headPoint = MathHelper.move(
                closestPoint, dist * 0.1f, baseAngle - halfPi, aspect
            )

            // The two anchors sit half a span from headPoint in opposite directions, along
            // baseAngle and baseAngle - PI.
            val growFactor = 0.5f
            val expandDist = dist * growFactor
            val up = baseAngle - halfPi
            val down = baseAngle + halfPi

            val leftShoulder = MathHelper.move(
                headPoint, expandDist, baseAngle - PI.toFloat(), aspect
            )
            val rightShoulder = MathHelper.move(
                headPoint, expandDist, baseAngle, aspect
            )

            // Each corner extends 0.7 span along up or 0.2 span along down from its anchor. The
            // list order topRight, topLeft, bottomLeft, bottomRight goes left-up, left-down,
            // right-down, right-up, so consecutive points trace the quad's edges.
            val chestDepth = 0.7f
            val backDepth = 0.2f

            val topRight = MathHelper.move(
                leftShoulder, dist * chestDepth, up, aspect
            )
            val topLeft = MathHelper.move(
                leftShoulder, dist * backDepth, down, aspect
            )
            val bottomLeft = MathHelper.move(
                rightShoulder, dist * backDepth, down, aspect
            )
            val bottomRight = MathHelper.move(
                rightShoulder, dist * chestDepth, up, aspect
            )

            val points = listOf(
                topRight,
                topLeft,
                bottomLeft,
                bottomRight
            )

            // A w x h bitmap made by scaling a fresh 1x1 bitmap, so the polygon is drawn at the
            // skin mask's size.
            val blackBg = Bitmap.createScaledBitmap(
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), w, h, true
            )
            val triangleMask = drawPolygon(points, blackBg)

            // The skin mask goes through invert, multiply by 10 and invert again, is multiplied
            // back into itself, and the product is limited to the polygon.
            val dark = maskBitmap.invert().rgbMultiply(10f).invert()
            val darken = maskBitmap.multiplyWith(dark)
            val maskedTriangle = darken.multiplyWith(triangleMask)

            // Start point, moved to the nearest bright pixel if it lies on a dark one
            var startPoint = Point(
                (headPoint.x * maskedTriangle.width).toInt(),
                (headPoint.y * maskedTriangle.height).toInt()
            )
            val triangleWidth = maskedTriangle.width
            val triangleHeight = maskedTriangle.height

            // Bright means grayscale above 0.5, while the flood fill below accepts 0.5 itself.
            fun isBright(x: Int, y: Int): Boolean =
                Color.valueOf(maskedTriangle.getPixel(x, y)).toGrayscale() > 0.5f

            // The search runs only for an in-bounds dark start; a start outside the bitmap is kept
            // and then yields an empty flood mask.
            if (startPoint.x in 0 until triangleWidth && startPoint.y in 0 until triangleHeight &&
                !isBright(startPoint.x, startPoint.y)
            ) {
                val center = startPoint
                // Farthest distance from the center to any edge, e.g. center (10,40) in a 100x50
                // mask gives max(max(10,89),max(40,9)) = 89, so the rings cover every pixel; if
                // none is bright, startPoint stays dark.
                val maxSearchRadius = max(
                    max(center.x, triangleWidth - 1 - center.x),
                    max(center.y, triangleHeight - 1 - center.y)
                )
                // Walk square rings of growing radius around the start point
                search@ for (radius in 1..maxSearchRadius) {
                    // The ring's top and bottom rows span 2r+1 pixels, scanned left to right with
                    // the top row tested first at each x; the first bright pixel found wins.
                    for (x in center.x - radius..center.x + radius) {
                        val top = center.y - radius
                        val bottom = center.y + radius
                        if (x in 0 until triangleWidth) {
                            if (top in 0 until triangleHeight && isBright(x, top)) {
                                startPoint = Point(x, top)
                                break@search
                            }
                            if (bottom in 0 until triangleHeight && isBright(x, bottom)) {
                                startPoint = Point(x, bottom)
                                break@search
                            }
                        }
                    }
                    // The side columns skip both corner rows already tested, so each ring pixel is
                    // checked once, e.g. radius 1 tests 3+3 row pixels and 1+1 column pixels.
                    for (y in center.y - radius + 1 until center.y + radius) {
                        val left = center.x - radius
                        val right = center.x + radius
                        if (y in 0 until triangleHeight) {
                            if (left in 0 until triangleWidth && isBright(left, y)) {
                                startPoint = Point(left, y)
                                break@search
                            }
                            if (right in 0 until triangleWidth && isBright(right, y)) {
                                startPoint = Point(right, y)
                                break@search
                            }
                        }
                    }
                }
            }

            // Divided by the skin mask size here and multiplied by maskedTriangle's size below to
            // give floodStart.
            val normalizedStartPosition = PointF(
                startPoint.x.toFloat() / w,
                startPoint.y.toFloat() / h
            )

            // Flood fill the bright region around the start point
            val floodStart = Point(
                (normalizedStartPosition.x * maskedTriangle.width).toInt(),
                (normalizedStartPosition.y * maskedTriangle.height).toInt()
            )
            val regionWidth = maskedTriangle.width
            val regionHeight = maskedTriangle.height
            val pixelCount = regionWidth * regionHeight
            // Breadth-first fill over 4-connected neighbours with grayscale of at least 0.5. The
            // IntArray serves as a FIFO queue and cannot overflow, because visited admits each
            // index at most once. Pixels outside the region stay 0.
            val floodMask = if (floodStart.x in 0 until regionWidth && floodStart.y in 0 until regionHeight) {
                val pixels = IntArray(pixelCount)
                maskedTriangle.getPixels(pixels, 0, regionWidth, 0, 0, regionWidth, regionHeight)
                val region = IntArray(pixelCount)
                val visited = BooleanArray(pixelCount)
                val startIndex = floodStart.y * regionWidth + floodStart.x
                // A dark start pixel yields an empty bitmap of the same size.
                if (Color.valueOf(pixels[startIndex]).toGrayscale() < 0.5f) {
                    Bitmap.createBitmap(regionWidth, regionHeight, Bitmap.Config.ARGB_8888)
                } else {
                    val queue = IntArray(pixelCount)
                    var queueSize = 0
                    queue[queueSize++] = startIndex
                    visited[startIndex] = true
                    region[startIndex] = pixels[startIndex]

                    fun tryAdd(index: Int) {
                        if (!visited[index] && Color.valueOf(pixels[index]).toGrayscale() >= 0.5f) {
                            visited[index] = true
                            region[index] = pixels[index]
                            queue[queueSize++] = index
                        }
                    }

                    var queueIndex = 0
                    while (queueIndex < queueSize) {
                        val index = queue[queueIndex++]
                        // E.g. width 100 and index 250 give x 50, y 2; the guards below stop the
                        // ±1 steps from wrapping onto the next row.
                        val x = index % regionWidth
                        val y = index / regionWidth
                        if (x > 0) tryAdd(index - 1)
                        if (x < regionWidth - 1) tryAdd(index + 1)
                        if (y > 0) tryAdd(index - regionWidth)
                        if (y < regionHeight - 1) tryAdd(index + regionWidth)
                    }
                    Bitmap.createBitmap(region, regionWidth, regionHeight, Bitmap.Config.ARGB_8888)
                }
            } else {
                Bitmap.createBitmap(regionWidth, regionHeight, Bitmap.Config.ARGB_8888)
            }

            // Limit the region to a circle around the start point

            val maxRadius = dist * 0.8f

            val circleCenter = PointF(
                normalizedStartPosition.x * floodMask.width,
                normalizedStartPosition.y * floodMask.height
            )
            // The radius is 0.8 span scaled by width only and used for both axes, e.g. dist 0.25
            // on a 1000-pixel-wide mask gives 200 pixels.
            val circleRadius = floodMask.width * maxRadius

            // Circle mask
            val circleMask = Bitmap.createBitmap(floodMask.width, floodMask.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(circleMask)
            val paint = Paint().apply { color = Color.WHITE }
            // White on a fresh bitmap, so everything outside the circle keeps its zero pixels, and
            // the multiplication below removes flood pixels there.
            canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, paint)

            // Combine masks
            val finalMask = floodMask.multiplyWith(circleMask)
            val whiteMask = finalMask.visibleToWhite()

            // The blurred bitmap is the branch's value and so becomes pushUpMask.
            whiteMask.blur()

        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        // With more than one person per hasMany, every allHumansMask pixel that is not exactly
        // opaque black becomes white. Black pixels stay at the new bitmap's zero value. The
        // selected person's mask is then excluded and the result dilated; otherwise other is a 1x1
        // bitmap.
        val other = if (humansData != null && humansData.hasMany()) {
            humansData
                .allHumansMask
                .let { mask ->
                    Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
                        .toMutable()
                        .apply {
                            for (x in 0 until mask.width) for (y in 0 until mask.height) {
                                mask.getPixel(x, y).takeIf { it != Color.BLACK }?.let { setPixel(x, y, Color.WHITE) }
                            }
                        }
                        .exclude(
                            humansData
                                .getHumanMask(
                                    selectedPerson
                                )
                        )
                        .dilate()
                }
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        // Without body points, the raw initialSkinMask is stored and the face box and body points
        // are null.
        val detectedData = if (bodyPoints == null) {
            BodyDetectedData(
                initialSkinMask,
                pushUpMask,
                other,
                null,
                manager.getFaceContoursAndMeshData(),
                null
            )
        } else {
            val skinPart = when {
                skinData != null -> {
                    val baseMask = skinData.mask

                    when {
                        humansData != null && humansData.hasMany() -> {
                            // With several people, the skin mask is narrowed to the selected
                            // person; with one, the raw mask is kept, which is the same object as
                            // initialSkinMask.
                            BitmapUtils.getTargetMaskFromBitmap(
                                humansData.getHumanMask(selectedPerson, baseMask),
                                baseMask
                            )
                        }

                        else -> {
                            initialSkinMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        }
                    }
                }

                else -> {
                    initialSkinMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
            }


            val faceBoundingBoxMask = when {
                faceMeshData != null -> {
                    // Original image
                    val bitmap = currentImageData.image
                    val relativeBounds = faceMeshData
                        .contoursData
                        .faceData
                        .faceRelativeBoundingBox

                    // Calculate Face Bitmap from Face Mesh Data
                    try {
                        // 512 is the short side of the box, e.g. a 2000x1000 image gives 1024x512
                        // and a 1000x2000 image gives 512x1024.
                        val boxSize = 512
                        val boxAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                        val faceBoxSize = if (boxAspectRatio > 1.0f) {
                            Size((boxSize * boxAspectRatio).toInt(), boxSize)
                        } else {
                            Size(boxSize, (boxSize / boxAspectRatio).toInt())
                        }

                        val faceBoxWidth = faceBoxSize.width
                        val faceBoxHeight = faceBoxSize.height

                        val faceRelativeBoundingBox = relativeBounds.toAbsolute(faceBoxSize)

                        // Calculate face position in the blur box
                        val widthRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                        val heightRatio = bitmap.height.toFloat() / bitmap.width.toFloat()
                        // These repeat faceBoxSize as untruncated floats, so dividing by them
                        // turns box pixels into 0..1 before scaling to image pixels.
                        val scaledBoxWidth = if (widthRatio > 1.0f) boxSize.toFloat() * widthRatio else boxSize.toFloat()
                        val scaledBoxHeight = if (heightRatio > 1.0f) boxSize.toFloat() * heightRatio else boxSize.toFloat()

                        // Left is scaled by 0.95, right by 1.05 and bottom by 1.02, and top is
                        // unscaled; all are clamped to the image. E.g. a left of 153.6 and right
                        // of 358.4 in a 512-wide box on a 1000-pixel image give 285 and 735.
                        val minX = (faceRelativeBoundingBox.left / scaledBoxWidth * 0.95 * bitmap.width.toDouble())
                            .toInt()
                            .coerceIn(0, bitmap.width)
                        val maxX = (faceRelativeBoundingBox.right / scaledBoxWidth * 1.05 * bitmap.width.toDouble())
                            .toInt()
                            .coerceIn(0, bitmap.width)
                        val minY = (faceRelativeBoundingBox.top / scaledBoxHeight * bitmap.height.toFloat())
                            .toInt()
                            .coerceIn(0, bitmap.height)
                        val maxY = (faceRelativeBoundingBox.bottom / scaledBoxHeight * 1.02 * bitmap.height.toDouble())
                            .toInt()
                            .coerceIn(0, bitmap.height)

                        // Create Face Bitmap
                        val faceBitmap = Bitmap.createBitmap(faceBoxWidth, faceBoxHeight, Bitmap.Config.ARGB_8888).apply {
                            // Each box pixel is mapped back to image coordinates and set white
                            // inside the inclusive min..max ranges and black elsewhere.
                            for (y in 0 until faceBoxHeight) {
                                for (x in 0 until faceBoxWidth) {
                                    val bitmapX = (x.toFloat() / faceBoxWidth.toFloat() * bitmap.width.toFloat()).toInt()
                                    val bitmapY = (y.toFloat() / faceBoxHeight.toFloat() * bitmap.height.toFloat()).toInt()

                                    val isInsideFaceBox = bitmapX in minX..maxX && bitmapY in minY..maxY
                                    setPixel(x, y, if (isInsideFaceBox) Color.WHITE else Color.BLACK)
                                }
                            }
                        }

                        // Apply blur
                        val blurredFace = BitmapUtils.blurBitmap(faceBitmap, 1.5f, 2)

                        // Recycle original
                        if (blurredFace != faceBitmap) {
                            faceBitmap.recycle()
                        }

                        // Return blurred Face Bitmap

                        blurredFace

                    } catch (exception: Exception) {
                        // If something fails, fallback to empty Bitmap
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                }

                else -> {
                    null
                }
            }

            BodyDetectedData(
                skinPart,
                pushUpMask,
                other,
                faceBoundingBoxMask,
                manager.getFaceContoursAndMeshData(),
                bodyPoints
            )
        }

        // Gender comes from demographics or falls back to NONE; both edit masks start as 1x1
        // placeholders that updateMask replaces.
        val session = SessionData.BodySession(
            currentImageData,
            detectedData,
            manager.demographicsData.detectedData?.gender ?: GenderTypes.NONE,
            MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )

        currentSession = session

        return true
    }

    /**
     * Both fields are nulled before recycling, so getSession cannot hand out a recycled session
     * afterwards; pushUpMask and the other detected masks are not recycled here.
     */
    override fun clearSession() {
        // Get the current session
        val session = currentSession
        currentSession = null
        
        val existingSkinMask = initialSkinMask
        initialSkinMask = null
        
        if (session != null) {
            // Recycle the skin bitmap if it's different from the existing mask
            val detectedData = session.detectedData
            val musclesMask = session.musclesMask
            
            musclesMask.image.recycle()

            // This compares references: a skinMask that is the same bitmap as initialSkinMask (no
            // body points, or a single person) is not recycled, while a different bitmap is.
            if (detectedData?.skinMask !== existingSkinMask) {
                detectedData?.skinMask?.recycle()
            }
            // Recycle the face bounding box mask
            detectedData?.faceBoundingBoxMask?.recycle()
        }
    }

}
