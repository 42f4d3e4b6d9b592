/*
 * Finds a face in an image with ML Kit and turns it into normalized landmark points, two rotation
 * angles and a contour-based mesh, publishing each outcome through a state flow. processImage
 * scales the input so its shorter side is 512 pixels, picks detector options from
 * detectedFacesCount and hands off to detectFaces. detectFaces picks one face by
 * selectedFacePosition; when more than one face is expected it goes through detectIfManyFaces,
 * which crops around that face and detects contours again inside the crop. Only one detector
 * client is kept in currentDetector, and it is closed whenever a new client replaces it or reset
 * runs. Results reach state only while it still shows InProgress, so a reset during detection
 * keeps a late result from overwriting Default.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.util.Log
import android.util.Size

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.core_utils.tools.calcRotationAngleInDegrees
import com.telvivo.m2.detection.entities.BasePoints
import com.telvivo.m2.detection.entities.FacePoints
import com.telvivo.m2.detection.exception.FaceNotFoundException
import com.telvivo.m2.detection.ext.sorted
import com.telvivo.m2.detection.mlkit.facecontour.FaceMeshCreatorByContours
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

import kotlin.math.min
import kotlin.math.roundToInt

class FacePointsDetectionProcessor {

    /**
     * Moves from Default to InProgress carrying the image key, then to the final Success or Error;
     * reset puts it back to Default.
     */
    private val _state = MutableStateFlow<DetectionResult<FaceDataWrapper>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<FaceDataWrapper>> = _state.asStateFlow()

    /**
     * Target length in pixels of the shorter side of the scaled bitmap; smaller images are
     * enlarged to reach it.
     */
    private val imageSize = 512
    /**
     * Landmarks without contours, used when detectedFacesCount is above 1, because contours are
     * then taken from the per-face crop instead.
     */
    private val noneContourOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setMinFaceSize(0.13f)
        .build()
    /**
     * Landmarks and contours in one pass, used in single-face mode so a single detection supplies
     * both.
     */
    private val allContourOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setMinFaceSize(0.13f)
        .build()

    /**
     * Contours only, with a very small minimum face size, used by findFace on cropped regions;
     * landmarks still come from the first-pass face.
     */
    private val allContourAccurateOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setMinFaceSize(0.01f)
        .build()
    /**
     * The one client this processor owns; every place that creates a client closes the previous
     * one first.
     */
    private var currentDetector: FaceDetector? = null
    private val meshCreator = FaceMeshCreatorByContours()

    /**
     * Set from outside; a value above 1 switches both the detector options and the
     * crop-and-redetect path.
     */
    var detectedFacesCount = 0
    /**
     * Index into the sorted face list; a negative or out-of-range value falls back to the first
     * face.
     */
    var selectedFacePosition: Int = 0

    /**
     * Returns the same result it publishes. Example: a 1024x2048 image gives scale 512/1024 = 0.5,
     * so the bitmap is 512x1024.
     */
    suspend fun processImage(imageData: ImageData): DetectionResult<FaceDataWrapper> {
        _state.update { DetectionResult.InProgress(imageData.key) }
        val image = imageData.image
        val imageScale = imageSize / min(image.width, image.height).toFloat()
        val bitmap = Bitmap.createScaledBitmap(
            image,
            (image.width * imageScale).toInt(),
            (image.height * imageScale).toInt(),
            true
        )
        val detector = FaceDetection.getClient(if (detectedFacesCount > 1) noneContourOptions else allContourOptions)
        currentDetector?.close()
        currentDetector = detector
        return detectFaces(bitmap, detector)
    }

    private suspend fun detectFaces(
        bitmap: Bitmap,
        detector: FaceDetector,
    ): DetectionResult<FaceDataWrapper> {
        // Rotation 0 means the bitmap is taken as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        val task = detector.process(image)
        val result = task.await()

        // An empty result becomes Error(FaceNotFoundException), published only if the state is
        // still InProgress.
        if (result.isEmpty()) {
            return when {
                else -> DetectionResult.Error(FaceNotFoundException())
            }.also {
                updateStateIfAlive(it)
            }
        } else {
            // selectedFacePosition indexes into the order produced by the sorted extension, not
            // the detector's raw order.
            val faces = result.sorted()
            val size = faces.size
            val face = if (selectedFacePosition >= 0 && selectedFacePosition < size) {
                faces[selectedFacePosition]
            } else {
                faces.first()
            }
            val dataWrapper: DetectionResult<FaceDataWrapper> = if (detectedFacesCount > 1) {
                detectIfManyFaces(bitmap, face)
            } else {
                when {
                    // Fewer than 13 contours is treated the same as finding no face.
                    face.allContours.size < 13 -> DetectionResult.Error(FaceNotFoundException())
                    else -> {
                        val landmarksData = getLandmarksData(bitmap, face)
                        val imageWidth = bitmap.width.toFloat()
                        val imageHeight = bitmap.height.toFloat()
                        // Contours and bounds stay in scaled-bitmap pixels, while the base points
                        // inside are normalized.
                        val basePoints = FacePoints(
                            imageSize = Size(bitmap.width, bitmap.height),
                            basePoints = landmarksData.basePoints,
                            faceContours = face.allContours,
                            faceBounds = face.boundingBox,
                            faceAngle = landmarksData.faceAngle,
                            mouthAngle = landmarksData.mouthAngle
                        )
                        // The mesh needs faceAngleRadians taken from FacePoints, so FacePoints has
                        // to be built first.
                        val meshData = meshCreator.createMesh(
                            face = face,
                            angleRadians = basePoints.faceAngleRadians,
                            imageWidth = imageWidth,
                            imageHeight = imageHeight
                        )
                        val faceDataWrapper = FaceDataWrapper(
                            facePoints = basePoints,
                            faceMeshData = meshData,
                        )
                        DetectionResult.Success(faceDataWrapper)
                    }
                }
            }
            updateStateIfAlive(dataWrapper)
            return dataWrapper
        }
    }

    /**
     * Crops the bitmap to the face box clamped to its edges, runs contour detection on the crop,
     * widens the crop on failure, then shifts the contours back into full-bitmap coordinates.
     * Landmarks and bounds come from the first-pass face, and the mesh from the re-detected one.
     */
    private suspend fun detectIfManyFaces(bitmap: Bitmap, face: Face): DetectionResult<FaceDataWrapper> {
        val bounds = Rect(face.boundingBox)
        var l = if (bounds.left < 0) 0 else bounds.left
        var t = if (bounds.top < 0) 0 else bounds.top
        // If the box passes the right edge, the width runs only to that edge and is at least 1.
        // Example: bitmap 512 wide, box left 450 right 540, gives w = 62.
        val w = if (bounds.right <= bitmap.width) bounds.width() else (bitmap.width - l).takeIf { it >= 1 } ?: 1
        val h = if (bounds.bottom <= bitmap.height) bounds.height() else (bitmap.height - t).takeIf { it >= 1 } ?: 1
        val bmp = Bitmap.createBitmap(bitmap, l, t, w, h)

        // loopCounter goes 10, 20, 30 and the loop stops once it exceeds 20, so at most three
        // widened retries, growing each side by 10, 20 and then 30 more pixels before clamping.
        var loopCounter = 0
        var tempFace = findFace(bmp)
        // Widen the crop around the face step by step and retry the detection
        while (tempFace == null) {
            if (loopCounter > 20) {
                break
            }
            loopCounter += 10
            bounds.bottom += loopCounter
            bounds.right += loopCounter
            bounds.left = bounds.left.minus(loopCounter).let { if (it < 0) 0 else it }
            bounds.top = bounds.top.minus(loopCounter).let { if (it < 0) 0 else it }
            // Once the box reaches the right edge, this resolves to bitmap.width.
            bounds.right = if (bounds.width() >= bitmap.width || bounds.right >= bitmap.width) {
                bitmap.width - bounds.left + bounds.left
            } else {
                bounds.right
            }
            bounds.bottom = if (bounds.height() >= bitmap.height || bounds.bottom >= bitmap.height) {
                bitmap.height
            } else {
                bounds.bottom
            }
            // l and t keep the latest crop origin, which is used for the offset applied after the
            // loop.
            l = bounds.left
            t = bounds.top
            val bmp2 = Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())
            tempFace = findFace(bmp2)
        }

        // If every retry finds nothing, the result is Error.
        val foundFace = tempFace ?: return DetectionResult.Error(FaceNotFoundException())
        val contours = foundFace.allContours
        // Adds the crop origin to each contour point in place. Example: origin (100, 80) moves
        // point (20, 30) to (120, 110).
        contours.forEach {
            it.points.forEach { point ->
                point.x = point.x + l
                point.y = point.y + t
            }
        }
        return contours.let {
            when {
                it.size < 13 -> {
                    DetectionResult.Error(FaceNotFoundException())
                }
                else -> {
                    // Landmarks come from the first-pass face, measured against the full bitmap.
                    val landmarksData = getLandmarksData(bitmap, face)
                    val imageWidth = bitmap.width.toFloat()
                    val imageHeight = bitmap.height.toFloat()
                    val basePoints = FacePoints(
                        imageSize = Size(bitmap.width, bitmap.height),
                        basePoints = landmarksData.basePoints,
                        faceContours = it,
                        faceBounds = face.boundingBox,
                        faceAngle = landmarksData.faceAngle,
                        mouthAngle = landmarksData.mouthAngle
                    )
                    val meshData = meshCreator.createMesh(
                        face = foundFace,
                        angleRadians = basePoints.faceAngleRadians,
                        imageWidth = imageWidth,
                        imageHeight = imageHeight
                    )
                    val faceDataWrapper = FaceDataWrapper(
                        facePoints = basePoints,
                        faceMeshData = meshData
                    )
                    DetectionResult.Success(faceDataWrapper)
                }
            }
        }
    }

    /**
     * Each call makes a new contour-only client and closes the previous one. It returns the first
     * detected face, or null when there is none or detection throws. Cancellation is rethrown so
     * that coroutine cancellation still propagates.
     */
    private suspend fun findFace(bmp: Bitmap): Face? {
        val detector = FaceDetection.getClient(allContourAccurateOptions)
        currentDetector?.close()
        currentDetector = detector
        val image = InputImage.fromBitmap(bmp, 0)
        var face: Face? = null
        try {
            face = detector.process(image).await().takeIf { it.isNotEmpty() }?.first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error while face detection", e)
            e.printStackTrace()
        }
        return face
    }

    fun reset() {
        _state.update { DetectionResult.Default }
        // Only the most recently created detector is still open; earlier ones were closed when
        // replaced.
        currentDetector?.close()
        currentDetector = null
    }

    /**
     * Drops the result if state has left InProgress, for example after reset.
     */
    private fun updateStateIfAlive(state: DetectionResult<FaceDataWrapper>) {
        if (this.state.value is DetectionResult.InProgress) {
            _state.update { state }
        }
    }

    /**
     * A landmark the detector does not report stays at pixel (0, 0), which normalizes to (-1, 1).
     */
    fun getLandmarksData(bitmap: Bitmap, face: Face): LandmarksData {
        val mouthLeft = PointF(0f, 0f)
        val mouthRight = PointF(0f, 0f)
        val mouthBottom = PointF(0f, 0f)
        val leftCheek = PointF(0f, 0f)
        val rightCheek = PointF(0f, 0f)

        face.getLandmark(FaceLandmark.MOUTH_LEFT)?.let {
            mouthLeft.set(it.position.x, it.position.y)
        }

        face.getLandmark(FaceLandmark.MOUTH_RIGHT)?.let {
            mouthRight.set(it.position.x, it.position.y)
        }

        face.getLandmark(FaceLandmark.MOUTH_BOTTOM)?.let {
            mouthBottom.set(it.position.x, it.position.y)
        }

        face.getLandmark(FaceLandmark.LEFT_CHEEK)?.let {
            leftCheek.set(it.position.x, it.position.y)
        }

        face.getLandmark(FaceLandmark.RIGHT_CHEEK)?.let {
            rightCheek.set(it.position.x, it.position.y)
        }

        val leftEye = PointF(0f, 0f)
        val rightEye = PointF(0f, 0f)
        face.getLandmark(FaceLandmark.LEFT_EYE)?.let {
            // Eye coordinates are rounded to two decimals before they are used for both
            // normalization and faceAngle.
            leftEye.set(it.position.x.rounded(), it.position.y.rounded())
        }
        face.getLandmark(FaceLandmark.RIGHT_EYE)?.let {
            rightEye.set(it.position.x.rounded(), it.position.y.rounded())
        }

        val noseBase = PointF(0f, 0f)
        face.getLandmark(FaceLandmark.NOSE_BASE)?.let {
            noseBase.set(it.position.x, it.position.y)
        }

        // Points are converted to normalized coordinates in the range [-1, 1] with the y axis pointing up
        val size = bitmap.width.toFloat() to bitmap.height.toFloat()
        // x maps as x / width * 2 - 1, and y is flipped. Example: on a 512x1024 bitmap, (256, 256)
        // becomes (0, 0.5). Both angles use the pixel points, not the normalized ones.
        return LandmarksData(
            basePoints = BasePoints(
                leftEye.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                rightEye.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                leftCheek.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                rightCheek.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                noseBase.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                mouthLeft.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) },
                mouthRight.let { PointF(it.x / size.first * 2 - 1, (1 - it.y / size.second) * 2 - 1) }
            ),
            faceAngle = calcRotationAngleInDegrees(leftEye, rightEye),
            mouthAngle = calcRotationAngleInDegrees(mouthLeft, mouthRight)
        )
    }

    /**
     * Example: 12.3456 becomes 1234.56, rounds to 1235, and gives 12.35.
     */
    private fun Float.rounded(): Float = (this * 100.0).roundToInt() / 100.0f

    /**
     * Normalized base points, plus the angles in degrees as returned by
     * calcRotationAngleInDegrees.
     */
    data class LandmarksData(
        val basePoints: BasePoints,
        val faceAngle: Float,
        val mouthAngle: Float
    )

}
