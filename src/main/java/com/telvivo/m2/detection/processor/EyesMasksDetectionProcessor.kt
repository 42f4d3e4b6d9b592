/*
 * Finds a face in a photo with ML Kit and builds two full-size overlays: a mask image made from
 * per-eye masks, and a drawing of the eye outlines. processImage scales the photo and runs a
 * landmark-only detection, and detectMasks picks one face from it. detectContours then runs a
 * second detection for eye contours, derives a box per eye, and passes each eye crop through the
 * recognizer. The processor holds one FaceDetector at a time, replacing and closing it between
 * passes. It also keeps mutable eye vectors and flags that each run overwrites, and publishes
 * progress through state.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import androidx.core.graphics.scale
import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.entities.EyesData
import com.telvivo.m2.detection.exception.EyesNotFoundException
import com.telvivo.m2.detection.exception.FaceNotFoundException
import com.telvivo.m2.detection.ext.sorted
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * [recognizer] turns a 256x256 eye crop into its iris/sclera mask.
 */
class EyesMasksDetectionProcessor(
    private val recognizer: (Bitmap) -> Bitmap
) {
    /**
     * Writable backing flow; only this class changes it, and callers observe the read-only state.
     */
    private val _state =
        MutableStateFlow<DetectionResult<EyesData>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<EyesData>> = _state.asStateFlow()

    /**
     * Target length in pixels for the shorter side of the scaled photo.
     */
    private val imageSize = 512
    /**
     * Used for the first pass, which only needs eye landmarks; same settings as
     * noneContourOptions.
     */
    private val options =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setMinFaceSize(0.14f)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .build()
    /**
     * Used for the second pass when detectedFacesCount is above 1; getEyeBounds then uses
     * landmark-based boxes.
     */
    private val noneContourOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setMinFaceSize(0.14f)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .build()
    /**
     * Used for the second pass with a single face, so that LEFT_EYE and RIGHT_EYE contours are
     * requested.
     */
    private val allContourOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setMinFaceSize(0.143f)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()
    /**
     * Detector for the pass in progress; it is closed before each replacement.
     */
    private var currentDetector: FaceDetector? = null
    /**
     * Index into the sorted face list, set by the caller; an out-of-range index falls back to the
     * first face.
     */
    var selectedFacePosition = 0

    /**
     * These four vectors are reused across runs, overwritten with set on each success, and handed
     * into EyesData.
     */
    private val leftEyeNorm = Vector()
    private val rightEyeNorm = Vector()
    private val leftEyeOrigin = Vector()
    private val rightEyeOrigin = Vector()
    /**
     * Written by makeEyeBitmap for each eye in turn, so after a run it reflects the right eye.
     */
    var isEyesLarge = false
    /**
     * Set by the caller; any value above 1 changes both the detector choice and the eye-box
     * method.
     */
    var detectedFacesCount = 0

    /**
     * Marks the run as in progress first, so that updateStateIfAlive will accept its result.
     */
    suspend fun processImage(data: ImageData): DetectionResult<EyesData> {
        _state.update { DetectionResult.InProgress(data.key) }
        val inputBitmap = data.image
        // Scales so the shorter side becomes 512, e.g. 1024x768 gives 512/768 ≈ 0.667 and a
        // 682x512 bitmap.
        val scaleK = imageSize.toFloat() / min(
            inputBitmap.width, inputBitmap.height
        )
        val bitmap = inputBitmap.scale(
            (inputBitmap.width * scaleK).toInt(),
            (inputBitmap.height * scaleK).toInt(), true
        )
        currentDetector?.close()
        currentDetector = FaceDetection.getClient(options)
        // All later coordinates are in this scaled bitmap's pixels.
        return detectMasks(bitmap, currentDetector!!)
    }

    /**
     * Returning to Default makes a run still in flight drop its result, because updateStateIfAlive
     * only writes over InProgress.
     */
    fun reset() {
        _state.update { DetectionResult.Default }
        currentDetector?.close()
    }

    private fun updateStateIfAlive(result: DetectionResult<EyesData>) {
        if (state.value is DetectionResult.InProgress) {
            _state.update { result }
        }
    }

    private suspend fun detectMasks(
        bitmap: Bitmap,
        detector: FaceDetector
    ): DetectionResult<EyesData> {
        val input = InputImage.fromBitmap(bitmap, 0)
        // Suspends until the ML Kit task finishes; a failed task is thrown from await.
        val detectedFaces = detector.process(input).await()
        if (detectedFaces.orEmpty().isEmpty()) {
            return DetectionResult.Error(FaceNotFoundException())
                .also { updateStateIfAlive(it) }
        }
        // Ordering comes from the sorted extension, and selectedFacePosition indexes into that
        // order.
        val sorted = detectedFaces!!.sorted()
        val selectedFace = sorted
            .getOrElse(selectedFacePosition) { sorted.first() }
        // The also block publishes every result, including the early EyesNotFound errors returned
        // by detectContours.
        return detectContours(bitmap, input, selectedFace).also { updateStateIfAlive(it) }
    }

    private suspend fun detectContours(
        bitmap: Bitmap,
        input: InputImage,
        face: Face
    ): DetectionResult<EyesData> {
        // Both eyes must have a landmark inside the bitmap, or the run ends before the second
        // detection.
        val eye1 = getEyeLandmarks(bitmap, face, FaceLandmark.LEFT_EYE)
            ?: return DetectionResult.Error(EyesNotFoundException())
        val eye2 = getEyeLandmarks(bitmap, face, FaceLandmark.RIGHT_EYE)
            ?: return DetectionResult.Error(EyesNotFoundException())
        leftEyeNorm.set(eye1.first)
        leftEyeOrigin.set(eye1.second)
        rightEyeNorm.set(eye2.first)
        rightEyeOrigin.set(eye2.second)
        currentDetector?.close()
        // Runs a second detection on the same InputImage, with contours enabled only for a single
        // face.
        currentDetector = FaceDetection.getClient(
            when {
                detectedFacesCount > 1 -> noneContourOptions
                else -> allContourOptions
            }
        )
        val detectedFaces = currentDetector!!.process(input).await()
        return if (detectedFaces.orEmpty().isEmpty()) {
            DetectionResult.Error(EyesNotFoundException())
        } else {
            val sorted = detectedFaces!!.sorted()
            // The takeIf guard maps an invalid position to 0, and getOrElse covers any other
            // failure of get.
            val selectedFace = sorted
                .runCatching {
                    get(
                        selectedFacePosition.takeIf {
                            it in indices
                        } ?: 0
                    )
                }
                .getOrElse { sorted.first() }
            val leftEyeContour = selectedFace.getContour(FaceContour.LEFT_EYE)
            val rightEyeContour = selectedFace.getContour(FaceContour.RIGHT_EYE)
            val leftEyeBounds =
                getEyeBounds(
                    face = selectedFace,
                    contour = leftEyeContour,
                    fallbackEye = leftEyeOrigin
                )
            val rightEyeBounds =
                getEyeBounds(
                    face = selectedFace,
                    contour = rightEyeContour,
                    fallbackEye = rightEyeOrigin
                )
            val normalizedLeftEyeBitmap: Bitmap = makeEyeBitmap(
                bitmap = bitmap, bounds = leftEyeBounds
            )
            // Left and top are stored as fractions of the bitmap size, and overlayBitmapToPosition
            // multiplies them back into pixels. The top is moved up 15 px, clamped at 0, to match
            // the row where getRegion starts its crop.
            val distL = leftEyeBounds.left / bitmap.width
            val distT = maxOf(leftEyeBounds.top - 15, 0f) / bitmap.height
            val normalizedRightEyeBitmap: Bitmap = makeEyeBitmap(
                bitmap = bitmap, bounds = rightEyeBounds
            )
            val distR = rightEyeBounds.left / bitmap.width
            val distB = maxOf(rightEyeBounds.top - 15, 0f) / bitmap.height
            // Transparent canvas the size of the scaled photo; both eye masks are drawn onto it.
            val composite = Bitmap.createBitmap(
                bitmap.width, bitmap.height,
                Bitmap.Config.ARGB_8888
            )
            // The left mask is drawn first and the right mask second, so the right one is on top
            // where they overlap.
            val finalBitmap = overlayBitmapToPosition(
                overlayBitmapToPosition(
                    composite,
                    normalizedLeftEyeBitmap,
                    distL = distL,
                    distT = distT
                ),
                normalizedRightEyeBitmap,
                distL = distR,
                distT = distB
            )
            val contoursOutput = Bitmap.createBitmap(
                bitmap.width, bitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(contoursOutput)
            // With the Paint's default fill style, the contour paths and boxes come out as filled
            // yellow shapes.
            val paint = Paint().apply {
                strokeWidth = 1f
                this.color = Color.YELLOW
            }
            if (
                leftEyeContour != null &&
                rightEyeContour != null
            ) {
                listOf(
                    leftEyeContour,
                    rightEyeContour
                ).map { contour ->
                    Path().apply {
                        // The path starts at the first contour point and visits every point;
                        // filling joins the last point back to the start.
                        moveTo(contour.points[0].x, contour.points[0].y)
                        contour.points.forEach { lineTo(it.x, it.y) }
                    }
                }.forEach { canvas.drawPath(it, paint) }
            } else {
                // Without both contours, the eye boxes from getEyeBounds are drawn instead.
                listOf(leftEyeBounds, rightEyeBounds).forEach {
                    canvas.drawRect(it.left, it.top, it.right, it.bottom, paint)
                }
            }
            DetectionResult.Success(
                EyesData(
                    regularMask = finalBitmap,
                    contourMask = contoursOutput,
                    leftEyeNorm = leftEyeNorm,
                    rightEyeNorm = rightEyeNorm,
                    leftEyeOrigin = leftEyeOrigin,
                    rightEyeOrigin = rightEyeOrigin,
                    isEyesLarge = isEyesLarge
                )
            )
        }
    }

    /**
     * Copies the base bitmap into a new one and paints the overlay at pixel offset (width*distL,
     * height*distT); the input bitmaps stay unchanged.
     */
    private fun overlayBitmapToPosition(
        bitmap: Bitmap,
        overlay: Bitmap,
        distL: Float,
        distT: Float
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val output = Bitmap.createBitmap(width, height, bitmap.config)
        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap, Matrix(), null)
        canvas.drawBitmap(overlay, width * distL, height * distT, null)
        return output
    }

    /**
     * Pixel box in the scaled bitmap's coordinates.
     */
    private data class EyeBounds(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    )

    /**
     * Uses the tight contour box only when a contour exists, the head is not tilted too far, and
     * there is one face. The fallback applies when |roll| is above 25, or when |roll| is above 15
     * and |pitch| is above 5; && binds tighter than ||.
     */
    private fun getEyeBounds(
        face: Face,
        contour: FaceContour?,
        fallbackEye: Vector
    ): EyeBounds {
        return when {
            (
                contour == null ||
                    face.headEulerAngleZ.absoluteValue > 25 ||
                    face.headEulerAngleZ.absoluteValue > 15 &&
                    face.headEulerAngleX.absoluteValue > 5 ||
                    detectedFacesCount > 1
                ) ->
                run {
                    if (contour != null) {
                        Log.v(TAG, "TRY ARTIFICIAL DOTS")
                    }
                    // Estimate the eye box from the face size around the landmark
                    val eyeWidth = face.boundingBox.width().times(5) / 28
                    val eyeHalfWidth = eyeWidth / 2f
                    val eyeHalfHeight = (eyeWidth / 2) / 2f
                    EyeBounds(
                        left = fallbackEye.x - eyeHalfWidth,
                        top = fallbackEye.y - eyeHalfHeight,
                        right = fallbackEye.x + eyeHalfWidth,
                        bottom = fallbackEye.y + eyeHalfHeight
                    )
                }
            else ->
                EyeBounds(
                    left = contour.points.minOf { it.x },
                    top = contour.points.minOf { it.y },
                    right = contour.points.maxOf { it.x },
                    bottom = contour.points.maxOf { it.y },
                )
        }
    }

    /**
     * Crops the eye, feeds it to the recognizer at 256x256, and scales the mask back to the crop
     * size so it lines up when overlaid.
     */
    private fun makeEyeBitmap(
        bitmap: Bitmap,
        bounds: EyeBounds
    ): Bitmap {
        val eyeWidth = (bounds.right - bounds.left) / bitmap.width
        val eyeHeight = (bounds.bottom - bounds.top) / bitmap.height
        // Counts as large when the box spans at least 11% of the width and 2% of the height, e.g.
        // 75 px of a 682 px width.
        isEyesLarge = eyeWidth >= 0.11 && eyeHeight >= 0.02
        val cutBitmap = getRegion(bitmap, bounds)
                .run { scale(256, 256, true) }
        val normalizedBitmap = recognizer(cutBitmap)
        // Same inputs as the first crop, so it yields the same size to scale back to.
        val region = getRegion(bitmap, bounds)
        return normalizedBitmap.scale(region.width, region.height, true)
    }

    /**
     * Crops the box with 15 px extra above and 40 px added to the height. Right and bottom are
     * clamped to the bitmap, left and top to 0, and the sizes to at least 1 px.
     */
    private fun getRegion(
        bitmap: Bitmap,
        bounds: EyeBounds
    ): Bitmap {
        val regionWidth = (bounds.right.toInt().takeIf { it <= bitmap.width } ?: bitmap.width) -
            bounds.left.toInt()
        val regionHeight = (bounds.bottom.toInt().takeIf { it <= bitmap.height } ?: bitmap.height) -
            bounds.top.toInt()
        // Example: top 100 and bottom 125 in a 512 px height give a start of 85 and a height of
        // 25+40 = 65, i.e. rows 85 to 149.
        val regionTop = (bounds.top.toInt() - 15).takeIf { it >= 0 } ?: 0
        return Bitmap.createBitmap(
            bitmap,
            (bounds.left.takeIf { it >= 0 } ?: 0).toInt(),
            regionTop,
            regionWidth.takeIf { it >= 1 } ?: 1,
            ((regionHeight.takeIf { it >= 1 } ?: 1) + 40)
                .takeIf { it <= bitmap.height - regionTop }
                ?: (bitmap.height - regionTop)
        )
    }

    /**
     * In the companion, so it can be called without an instance.
     */
    companion object {
        /**
         * Returns the eye landmark both normalized (y flipped so 0 is the bottom) and in pixels,
         * or null if it is missing or outside the bitmap. For example, (256, 128) in a 512x512
         * bitmap gives (0.5, 0.75).
         */
        fun getEyeLandmarks(
            bitmap: Bitmap,
            face: Face,
            eye: Int
        ): Pair<Vector, Vector>? {
            val point = face
                .getLandmark(eye)
                ?.takeIf {
                    val pos = it.position
                    pos.x in 0f..bitmap.width.toFloat() &&
                        pos.y in 0f..bitmap.height.toFloat()
                }
            return point?.let {
                val pos = it.position
                Pair(
                    Vector(
                        x = pos.x / bitmap.width,
                        y = 1f - pos.y / bitmap.height
                    ),
                    Vector(x = pos.x, y = pos.y)
                )
            }
        }
    }
}
