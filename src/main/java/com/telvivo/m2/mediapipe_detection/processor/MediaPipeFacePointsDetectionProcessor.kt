/*
 * Detects one face with a MediaPipe face landmarker inside a cropped region of an image and turns
 * the landmarks into the app's face-mesh and face-contour models. processImage builds the
 * landmarker on its first call and keeps it in faceLandmarker for later calls, then runs detection
 * on Dispatchers.Default under a 5000 ms timeout. Landmarks normalized to the crop are mapped back
 * to coordinates relative to the whole image and extended with eight frame points around the face
 * oval. From them it derives eye, nose, lip and face measurements. The outcome is a
 * DetectionResult.Success wrapping FaceContoursAndMeshData, or a DetectionResult.Error carrying
 * FaceNotFoundException.
 */
package com.telvivo.m2.mediapipe_detection.processor

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.FaceNotFoundException
import com.telvivo.m2.core_common.ext.crop
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.ext.toRelative
import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.model.detection.toAbsolute
import com.telvivo.m2.core_common.model.face.Face
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.telvivo.m2.core_common.model.face.Lips
import com.telvivo.m2.core_common.model.face.Nose
import com.telvivo.m2.core_common.tools.calcRotationAngleInDegrees
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.mediapipe_detection.creator.MediaPipeFaceContoursDataCreator
import com.telvivo.m2.mediapipe_detection.ext.getScaledImage
import com.telvivo.m2.mediapipe_detection.model.contour.BasePoints
import com.telvivo.m2.mediapipe_detection.model.contour.FaceContourData
import com.telvivo.m2.mediapipe_detection.model.contour.FaceContourType
import com.telvivo.m2.mediapipe_detection.model.contour.FaceContoursPoints
import com.telvivo.m2.mediapipe_detection.model.mesh.MediaPipeFaceMeshContourType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * context is needed to create the landmarker, and assetHelper resolves the absolute path of the
 * model file. One instance reuses a single landmarker across calls.
 */
class MediaPipeFacePointsDetectionProcessor(
    private val context: Context,
    internal val assetHelper: AssetHelper,
) {
    companion object {
        /**
         * In IMAGE mode each detect call handles one still image synchronously, with no tracking
         * state carried between calls.
         */
        private val RUNNING_MODE = RunningMode.IMAGE
        private val DELEGATE = Delegate.CPU
    }

    /**
     * Null until the first processImage call builds the landmarker. When it is already non-null,
     * for example when set from inside the module, processImage uses it as is and never rebuilds
     * it.
     */
    internal var faceLandmarker: FaceLandmarker? = null

    /**
     * Expects data.relativeCropBoundingBox to be relative to the original image, with values in
     * 0..1, since it is turned into pixels with the bitmap size.
     */
    suspend fun processImage(data: CropImageData): DetectionResult<*> {
        // The options ask for at most one face with confidence thresholds of 0.5. They also turn
        // on the facial transformation matrices, which the rotation below is read from.
        val landmarker = faceLandmarker ?: FaceLandmarker.createFromOptions(
            context,
            FaceLandmarker.FaceLandmarkerOptions.builder()
                .setBaseOptions(
                    BaseOptions
                        .builder()
                        .setDelegate(DELEGATE)
                        .setModelAssetPath(
                            assetHelper.getAbsolutePath(
                                AssetCategory.ASSET_PACK_BASE, "mediapipe/face_landmarker.task"
                            )
                        )
                        .build()
                )
                .setMinFaceDetectionConfidence(0.5f)
                .setMinTrackingConfidence(0.5f)
                .setMinFacePresenceConfidence(0.5f)
                .setNumFaces(1)
                .setOutputFacialTransformationMatrixes(true)
                .setRunningMode(RUNNING_MODE)
                .build()
        ).also {
            // Caching here means the model file is loaded only once per processor.
            faceLandmarker = it
        }
        // If the block does not finish within 5000 ms, withTimeoutOrNull returns null and the
        // trailing elvis branch produces the error. An Error returned from inside the block is
        // non-null, so it passes through unchanged and is not logged.
        return withTimeoutOrNull(5000) {
            // The detection and all geometry run on Dispatchers.Default, and await suspends the
            // caller until the result is ready.
            CoroutineScope(Dispatchers.Default).async {
            val (bitmap, box) = data.originalImageData.image to data.relativeCropBoundingBox

            val absoluteImageSize = bitmap.size
            val absoluteBox = box.toAbsolute(absoluteImageSize)
            val boxHeight = box.height()
            // The comparison uses pixels, because relative width and height are scaled by
            // different image dimensions. Example: a 300x600 px box has 300 < 360, so its height
            // is cut to 60% while its top stays fixed, giving 300x360 px. A 400x600 px box has 400
            // ≥ 360 and is used unchanged.
            val resultBox = if (absoluteBox.width() < absoluteBox.height() * 0.6f) {
                RectF(
                    box.left,
                    box.top,
                    box.right,
                    box.top + boxHeight * 0.6f
                )
            } else {
                box
            }
            // resultBox must stay the exact rectangle that was cropped, because getPointF maps
            // landmark fractions back through it.
            val cropBitmap = bitmap.crop(resultBox.toAbsolute(absoluteImageSize)).getScaledImage()
            val mpImage = BitmapImageBuilder(cropBitmap).build()

            val landmarkerResult = landmarker.detect(mpImage)
            // Only the first detected face is used. An empty landmark list returns an Error
            // straight from the async block.
            val facePoints = landmarkerResult
                .takeIf { it.faceLandmarks().isNotEmpty() }?.faceLandmarks()?.first()
                ?: return@async DetectionResult.Error(FaceNotFoundException())

            // The matrix is a flat array of 16 floats, and the angle used is atan2(matrix[4],
            // matrix[0]) in degrees. Example: matrix[0]=1 and matrix[4]=0 give 0°, while
            // matrix[0]=0 and matrix[4]=1 give 90°. Without matrices the rotation is 0.
            val rotation = if (landmarkerResult.facialTransformationMatrixes().isPresent) {
                val matrix = landmarkerResult.facialTransformationMatrixes().get().first()
                val m00 = matrix[0]
                val m10 = matrix[4]
                val m20 = matrix[8]
                val m21 = matrix[9]
                val m22 = matrix[10]

                val sy = Math.sqrt((m10 * m10 + m00 * m00).toDouble()).toFloat()

                val yaw = Math.toDegrees(Math.atan2(m10.toDouble(), m00.toDouble())).toFloat()
                val pitch = Math.toDegrees(Math.atan2(-m20.toDouble(), sy.toDouble())).toFloat()
                val roll = Math.toDegrees(Math.atan2(m21.toDouble(), m22.toDouble())).toFloat()

                yaw
            } else {
                0f
            }

            // Maps a landmark from crop fractions to image-relative coordinates and keeps z as
            // returned. Example: resultBox.left 0.2, width 0.5 and x 0.4 give 0.2 + 0.4 × 0.5 =
            // 0.4.
            fun NormalizedLandmark.getPointF(): FaceMeshCoordinate.Mesh3DPoint {
                return FaceMeshCoordinate.Mesh3DPoint(
                    resultBox.left + x() * resultBox.width(),
                    resultBox.top + y() * resultBox.height(),
                    z(),
                )
            }

            // Keeps the landmark order, so the fixed mesh indices used below still address the
            // same landmarks.
            val pointsFaceMesh = facePoints.map {
                it.getPointF()
            }

            // The indices are stored as Short, which is why the filter below converts each list
            // position with toShort before looking it up.
            val faceOvalIndices = MediaPipeFaceMeshContourType.FACE_OVAL.pointsIndices.toSet()

            // Eight frame points around the face oval, aligned with the face rotation:
            // sides padded by 10% of the width, top by 30% and bottom by 20% of the height
            fun List<FaceMeshCoordinate>.faceOvalFrame(): FloatArray {
                // Holds two floats per oval point. filterIndexed keeps points in list order, not
                // contour order, which does not matter because only the minima and maxima are
                // used.
                val ovalSize = faceOvalIndices.size * 2
                val ovalCoordinates = FloatArray(ovalSize)
                filterIndexed { index, _ -> faceOvalIndices.contains(index.toShort()) }
                    .forEachIndexed { index, coordinate ->
                        ovalCoordinates[index * 2] = coordinate.x
                        ovalCoordinates[index * 2 + 1] = coordinate.y
                    }
                val alignedCoordinates = FloatArray(ovalSize)
                // Rotating by -rotation about the origin lines the oval up with the axes, so a
                // plain min/max box fits the face. The box is rotated back by +rotation about the
                // same origin, so the frame still surrounds the face. With rotation 0 both
                // matrices are identity.
                Matrix().apply { setRotate(-rotation, 0f, 0f) }.mapPoints(alignedCoordinates, ovalCoordinates)
                // The minima and maxima are seeded from the first point, so FACE_OVAL must have at
                // least one index, or indexing the empty array throws.
                var minX = alignedCoordinates[0]
                var maxX = alignedCoordinates[0]
                var minY = alignedCoordinates[1]
                var maxY = alignedCoordinates[1]
                alignedCoordinates.forEachIndexed { index, value ->
                    if (index % 2 == 0) {
                        if (minX > value) minX = value
                        if (maxX < value) maxX = value
                    } else {
                        if (minY > value) minY = value
                        if (maxY < value) maxY = value
                    }
                }
                val width = maxX - minX
                val height = maxY - minY
                val horizontalPadding = width * 0.1f
                val bottomPadding = height * 0.2f
                val topPadding = height * 0.3f
                // Example: an oval spanning x 0.3..0.7 and y 0.2..0.8 gives padding 0.04 at the
                // sides, 0.18 at the top and 0.12 at the bottom. The frame is then left 0.26,
                // right 0.74, top 0.02 and bottom 0.92. centerY stays 0.5, the middle of the
                // unpadded oval.
                val left = minX - horizontalPadding
                val centerY = height / 2f + minY
                val top = minY - topPadding
                val centerX = width / 2f + minX
                val right = maxX + horizontalPadding
                val bottom = maxY + bottomPadding
                // The eight points go clockwise from the left middle: left-center, top-left,
                // top-center, top-right, right-center, bottom-right, bottom-center, bottom-left.
                val frame = floatArrayOf(
                    left, centerY, left, top, centerX, top, right, top,
                    right, centerY, right, bottom, centerX, bottom, left, bottom
                )
                // 16 floats hold 8 points, read as x,y pairs by the loops that append the frame.
                val rotatedFrame = FloatArray(16)
                Matrix().apply { setRotate(rotation, 0f, 0f) }.mapPoints(rotatedFrame, frame)
                return rotatedFrame
            }

            // Mesh coordinates mapped from 0..1 to -1..1
            val normalizedMeshPoints = pointsFaceMesh.map {
                FaceMeshCoordinate.Mesh3DPoint(it.x * 2f - 1, it.y * 2f - 1, it.z)
            }
            val meshFrame = normalizedMeshPoints.faceOvalFrame()
            // The frame points come after all landmarks with z = 0, so landmark indices keep their
            // meaning and the array grows by 8.
            val meshPoints = ArrayList<FaceMeshCoordinate.Mesh3DPoint>().apply {
                addAll(normalizedMeshPoints)
                for (i in 0 until 16 step 2) {
                    add(FaceMeshCoordinate.Mesh3DPoint(meshFrame[i], meshFrame[i + 1], 0f))
                }
            }

            // Plain points stay in 0..1 image-relative coordinates and drop z.
            val plainPoints = pointsFaceMesh.map {
                FaceMeshCoordinate.PlainPoint(it.x, it.y)
            }
            val plainFrame = plainPoints.faceOvalFrame()
            val plainMeshPoints = ArrayList<FaceMeshCoordinate.PlainPoint>().apply {
                addAll(plainPoints)
                for (i in 0 until 16 step 2) {
                    add(FaceMeshCoordinate.PlainPoint(plainFrame[i], plainFrame[i + 1]))
                }
            }
            // Both arrays have the same length and the same index order, so entry i in each
            // describes the same point.
            val faceMeshData = FaceMeshData.FaceMesh3DData(meshPoints.toTypedArray(), plainMeshPoints.toTypedArray())
            val allFaceMeshPointsAsPointF = pointsFaceMesh.map {
                PointF(it.x, it.y)
            }

            val model = MediaPipeFaceMeshModelProviderImpl()
            val faceMeshRelativeBoundingBox = faceMeshData.getRelativeBoundingBox(model)

            // The four corners are converted to pixels, and the smallest upright rectangle around
            // them is taken, so a tilted quadrilateral becomes an axis-aligned box.
            val absoluteFaceRect = run {
                val points = listOf(
                    faceMeshRelativeBoundingBox.topLeft.toAbsolute(absoluteImageSize),
                    faceMeshRelativeBoundingBox.topRight.toAbsolute(absoluteImageSize),
                    faceMeshRelativeBoundingBox.bottomRight.toAbsolute(absoluteImageSize),
                    faceMeshRelativeBoundingBox.bottomLeft.toAbsolute(absoluteImageSize)
                )
                var minX = points[0].x
                var maxX = points[0].x
                var minY = points[0].y
                var maxY = points[0].y
                for (i in 1..points.lastIndex) {
                    minX = min(minX, points[i].x)
                    maxX = max(maxX, points[i].x)
                    minY = min(minY, points[i].y)
                    maxY = max(maxY, points[i].y)
                }
                RectF(minX, minY, maxX, maxY)
            }
            // roundOut floors left and top and ceils right and bottom. Example: 10.3..20.2 becomes
            // 10..21, so the integer rect never shrinks the face.
            val intRect = Rect().apply {
                absoluteFaceRect.roundOut(this)
            }
            // These landmarks are picked by fixed mesh index, so the landmark list must hold at
            // least 474 entries, or the lookup of index 473 throws.
            val leftMouthPoint = allFaceMeshPointsAsPointF[291]
            val rightMouthPoint = allFaceMeshPointsAsPointF[61]
            val leftCheekPoint = allFaceMeshPointsAsPointF[425]
            val rightCheekPoint = allFaceMeshPointsAsPointF[205]
            val leftEye = allFaceMeshPointsAsPointF[473]
            val rightEye = allFaceMeshPointsAsPointF[468]
            val noseBasePoint = allFaceMeshPointsAsPointF[1]
            val basePoints = BasePoints(
                leftEye,
                rightEye,
                leftCheekPoint,
                rightCheekPoint,
                noseBasePoint,
                leftMouthPoint,
                rightMouthPoint
            )

            calcRotationAngleInDegrees(leftMouthPoint, rightMouthPoint)

            // Turns a contour's index list into image-relative points, in the contour's own order.
            val contourPoints = { contourType: MediaPipeFaceMeshContourType ->
                contourType.pointsIndices.map { allFaceMeshPointsAsPointF[it.toInt()] }
            }
            val faceContoursData = listOf(
                FaceContourData(FaceContourType.FACE, contourPoints(MediaPipeFaceMeshContourType.FACE_OVAL)),
                FaceContourData(FaceContourType.LEFT_EYEBROW_TOP, contourPoints(MediaPipeFaceMeshContourType.LEFT_EYEBROW_TOP)),
                FaceContourData(FaceContourType.LEFT_EYEBROW_BOTTOM, contourPoints(MediaPipeFaceMeshContourType.LEFT_EYEBROW_BOTTOM)),
                FaceContourData(FaceContourType.RIGHT_EYEBROW_TOP, contourPoints(MediaPipeFaceMeshContourType.RIGHT_EYEBROW_TOP)),
                FaceContourData(FaceContourType.RIGHT_EYEBROW_BOTTOM, contourPoints(MediaPipeFaceMeshContourType.RIGHT_EYEBROW_BOTTOM)),
                FaceContourData(FaceContourType.LEFT_EYE, contourPoints(MediaPipeFaceMeshContourType.LEFT_EYE)),
                FaceContourData(FaceContourType.RIGHT_EYE, contourPoints(MediaPipeFaceMeshContourType.RIGHT_EYE)),
                FaceContourData(FaceContourType.UPPER_LIP_TOP, contourPoints(MediaPipeFaceMeshContourType.UPPER_LIP_TOP)),
                FaceContourData(FaceContourType.UPPER_LIP_BOTTOM, contourPoints(MediaPipeFaceMeshContourType.UPPER_LIP_BOTTOM)),
                FaceContourData(FaceContourType.LOWER_LIP_TOP, contourPoints(MediaPipeFaceMeshContourType.LOWER_LIP_TOP)),
                FaceContourData(FaceContourType.LOWER_LIP_BOTTOM, contourPoints(MediaPipeFaceMeshContourType.LOWER_LIP_BOTTOM)),
                FaceContourData(FaceContourType.NOSE_BRIDGE, contourPoints(MediaPipeFaceMeshContourType.NOSE_BRIDGE)),
                FaceContourData(FaceContourType.NOSE_BOTTOM, contourPoints(MediaPipeFaceMeshContourType.NOSE_BOTTOM)),
                FaceContourData(FaceContourType.LEFT_CHEEK, contourPoints(MediaPipeFaceMeshContourType.LEFT_CHEEK)),
                FaceContourData(FaceContourType.RIGHT_CHEEK, contourPoints(MediaPipeFaceMeshContourType.RIGHT_CHEEK)),
            )
            val facePointsContours =
                FaceContoursPoints(faceContoursData)

            val lipOutlineRelativePoints =
                facePointsContours.get(FaceContourType.LEFT_EYEBROW_TOP) + facePointsContours.get(
                    FaceContourType.NOSE_BRIDGE
                )[0] + facePointsContours.get(FaceContourType.RIGHT_EYEBROW_TOP)

            // Flattened to x0, y0, x1, y1 and so on, in the order of the concatenation above.
            val lipOutlinePoints = arrayListOf<Float>()
            lipOutlineRelativePoints.forEach {
                lipOutlinePoints.add(it.x)
                lipOutlinePoints.add(it.y)
            }

            // Filled with the upper-lip-bottom points and then the lower-lip-top points. It is
            // cleared when the mouth is closed, so an empty list means a closed mouth.
            val lipPointsPathData = ArrayList<PointF>(20)

            val upperLipTop = facePointsContours.get(FaceContourType.UPPER_LIP_TOP)
            // Index 5 of the contour is taken as its center, so UPPER_LIP_TOP and UPPER_LIP_BOTTOM
            // need at least 6 points each.
            val upperLipTopCenter = PointF(upperLipTop[5].x, upperLipTop[5].y)

            val upperLipBottom = facePointsContours.get(FaceContourType.UPPER_LIP_BOTTOM)
            val upperLipBottomCenter = PointF(upperLipBottom[5].x, upperLipBottom[5].y)
            // A lip height is twice the distance between the two center points. The lower lip uses
            // index 4 of its contours in the same way.
            val upperLipHeight = distance(upperLipTopCenter, upperLipBottomCenter) * 2

            lipPointsPathData.addAll(upperLipBottom)
            val lowerLipTop = facePointsContours.get(FaceContourType.LOWER_LIP_TOP)
            val lowerLipTopCenter = PointF(lowerLipTop[4].x, lowerLipTop[4].y)

            // This is the midpoint between the inner centers of the upper and lower lip.
            val lipVerticalCenter = PointF(
                (upperLipBottomCenter.x + lowerLipTopCenter.x) / 2f,
                (upperLipBottomCenter.y + lowerLipTopCenter.y) / 2f
            )

            val lipDistance = distance(upperLipBottomCenter, lowerLipTopCenter)

            lipPointsPathData.addAll(lowerLipTop)
            val lowerLipBottom = facePointsContours.get(FaceContourType.LOWER_LIP_BOTTOM)
            val lowerLipBottomCenter = PointF(lowerLipBottom[4].x, lowerLipBottom[4].y)

            val lowerLipHeight = distance(lowerLipTopCenter, lowerLipBottomCenter) * 2
            val upperLipHorizontalPoints = facePointsContours.get(FaceContourType.UPPER_LIP_TOP) + facePointsContours.get(FaceContourType.LOWER_LIP_BOTTOM)
            val lowerLipHorizontalPoints = facePointsContours.get(FaceContourType.UPPER_LIP_BOTTOM) + facePointsContours.get(FaceContourType.LOWER_LIP_TOP)

            val lipsAndMouthWidth = distance(leftMouthPoint, rightMouthPoint)
            // Compares the gap with the mean lip height, as a percentage. Example: a gap of 0.01
            // with heights 0.04 and 0.06 gives 0.01 × 2 × 100 / 0.1 = 20 > 15, so the mouth is
            // open. A gap of 0.005 gives 10, so it is closed.
            val isOpenMouth = (lipDistance * 2 * 100 / (upperLipHeight + lowerLipHeight)) > 15f
            val lips = Lips(
                lipVerticalCenter,
                upperLipHeight,
                lipsAndMouthWidth,
                lowerLipHeight,
                isOpenMouth,
                upperLipHorizontalPoints,
                lowerLipHorizontalPoints
            )

            if (!isOpenMouth) lipPointsPathData.clear()

            // The same rotation is given in radians for consumers that need it.
            val radiansAngle = Math.toRadians(rotation.toDouble()).toFloat()
            // Built from the rounded-out pixel rect, so it can be slightly larger than the
            // unrounded bounds.
            val relativeFaceRect = intRect.toRelative(absoluteImageSize)

            val absoluteLeftEyePoints =
                MediaPipeFaceContoursDataCreator.createEye(facePointsContours.get(FaceContourType.LEFT_EYE), leftEye)

            val absoluteRightEyerPoints =
                MediaPipeFaceContoursDataCreator.createEye(facePointsContours.get(FaceContourType.RIGHT_EYE), rightEye)

            val allNosePoints = facePointsContours.get(FaceContourType.NOSE_BOTTOM)
            // NOSE_BOTTOM positions 0, 1 and 2 are used as left, center and right, so that contour
            // needs at least 3 points.
            val leftNosePoint = allNosePoints[0]
            val rightNosePoint = allNosePoints[2]
            val centerNosePoint = allNosePoints[1]
            val noseDistance = distance(leftNosePoint, rightNosePoint)
            val noseTopLeftX = leftNosePoint.x
            val noseTopRightX = rightNosePoint.x
            val nosePointTopValue = facePointsContours.get(FaceContourType.NOSE_BRIDGE)
            val noseTopLeftXY = nosePointTopValue[0]
            val noseTopRightY = nosePointTopValue[1]
            val noseHeightSeparate = distance(noseTopLeftXY, centerNosePoint)
            // The height is twice the distance from the first bridge point to the bottom center
            // point. The center point is the midpoint of those two points.
            val noseHeight = noseHeightSeparate * 2
            val centerNoseX = (noseTopLeftXY.x + centerNosePoint.x) / 2
            val centerNosePointX = (noseTopLeftXY.y + centerNosePoint.y) / 2
            val noseCenterPoint = PointF(centerNoseX, centerNosePointX)
            val noseBoundTopX = noseTopLeftXY.y
            val noseBoundButtomX = noseTopRightY.y
            // Left and right come from the outer nose-bottom points' x values, while top and
            // bottom come from the y values of the first two nose-bridge points.
            val noseBound = RectF(noseTopLeftX, noseBoundTopX, noseTopRightX, noseBoundButtomX)

            val noseData = Nose(noseCenterPoint, basePoints.noseBase, noseHeight, noseDistance, noseCenterPoint, noseBound)
            val faceWidth = relativeFaceRect.width()
            val faceHeight = relativeFaceRect.height()
            // True only when both relative sides are under half the image. Example: 0.4 x 0.45
            // gives true, and 0.6 x 0.3 gives false.
            val isMediumFace = relativeFaceRect.width() * 2 < 1f && relativeFaceRect.height() * 2 < 1f

            // Points are taken by fixed position in the FACE contour, up to position 29, so that
            // contour needs at least 30 points.
            val faceAbsolutePoints = facePointsContours.get(FaceContourType.FACE)
            val leftExtremePointCheck = faceAbsolutePoints[18]
            val rightExtremePointCheck = faceAbsolutePoints[25]
            val topExtremePointCheck = faceAbsolutePoints[11]
            val bottomExtremePointCheck = PointF(faceAbsolutePoints[29].x, faceAbsolutePoints[29].y)
            val leftMiddleExtremePointCheck = PointF(faceAbsolutePoints[26].x, faceAbsolutePoints[26].y)
            val topLowerEyesExtremePoint = PointF(faceAbsolutePoints[7].x, faceAbsolutePoints[7].y)
            val rightBottomCheckPoint = PointF(faceAbsolutePoints[10].x, faceAbsolutePoints[10].y)
            val buttomExtremePoint = PointF(faceAbsolutePoints[20].x, faceAbsolutePoints[20].y)
            val buttomHorizontalLowerPoint = PointF(faceAbsolutePoints[16].x, faceAbsolutePoints[16].y)
            val chinDistance = distance(buttomExtremePoint, buttomHorizontalLowerPoint)
            // One third of the relative face height. Example: a height of 0.6 gives 0.2.
            val topGapEyesDistance = faceHeight / 3f
            val topLowerLeftCheckDistance = distance(basePoints.leftCheek, rightExtremePointCheck)
            val buttomLeftCheckDistance = distance(bottomExtremePointCheck, leftMiddleExtremePointCheck)
            val topLowerRightCheckDistance = distance(basePoints.rightCheek, topExtremePointCheck)
            val buttomRightCheckDistance = distance(topLowerEyesExtremePoint, rightBottomCheckPoint)

            // Point between the eyes, moved 10% of the way towards the mouth center
            val eyesCenter = PointF(leftEye.x, leftEye.y)
                .apply { offset(rightEye.x, rightEye.y) }
                .let { PointF(it.x * 0.5f, it.y * 0.5f) }
            // Each center is computed as (a + b) / 2 by adding the two points and halving the sum.
            val mouthCenter = PointF(leftMouthPoint.x, leftMouthPoint.y)
                .apply { offset(rightMouthPoint.x, rightMouthPoint.y) }
                .let { PointF(it.x * 0.5f, it.y * 0.5f) }
            // Example: an eyes center of (0.5, 0.4) and a mouth center of (0.5, 0.7) give a shift
            // of (0, 0.03), so centeringFace becomes (0.5, 0.43).
            val centerShift = PointF(mouthCenter.x, mouthCenter.y)
                .apply { offset(-eyesCenter.x, -eyesCenter.y) }
                .let { PointF(it.x * 0.1f, it.y * 0.1f) }
            val centeringFace = PointF(eyesCenter.x, eyesCenter.y).apply {
                offset(centerShift.x, centerShift.y)
            }

            // The arguments are positional, and many are Floats or PointFs, so swapping two of
            // them still compiles. Keep this order matched to the Face constructor.
            val face = Face(
                faceWidth,
                faceHeight,
                topLowerLeftCheckDistance,
                buttomLeftCheckDistance,
                topLowerRightCheckDistance,
                buttomRightCheckDistance,
                basePoints.leftCheek,
                basePoints.rightCheek,
                leftExtremePointCheck,
                chinDistance,
                topGapEyesDistance,
                rightExtremePointCheck,
                topExtremePointCheck,
                relativeFaceRect,
                isMediumFace,
                faceAbsolutePoints,
                centeringFace,
            )

            // This is positional too. rotation is passed in degrees, followed by the same angle in
            // radians.
            val contoursData = FaceContoursData(
                rotation,
                radiansAngle,
                absoluteLeftEyePoints,
                absoluteRightEyerPoints,
                noseData,
                lips,
                face,
                basePoints.leftMouth,
                basePoints.rightMouth,
                relativeFaceRect,
                lipOutlinePoints,
                lipPointsPathData,
            )
            // The contours and the mesh come from the same landmarks, so their points agree.
            DetectionResult.Success(FaceContoursAndMeshData(contoursData, faceMeshData))
            }.await()
        } ?: run {
            // Reached only when the 5000 ms timeout elapses. In that case the error is logged
            // before being returned.
            FaceNotFoundException().let {
                Log.e(TAG, it.toString())
                DetectionResult.Error(it)
            }
        }
    }
}
