/*
 * Runs face mesh detection on a cropped image and, when it succeeds, builds eye data from the left
 * and right eye contours: a mask bitmap from the eye mask processor for each eye, a yellow outline
 * drawing of both eyes, the pupils and a size check. processImage first publishes InProgress to
 * the shared state flow and then awaits the mesh processor. It combines the mesh processor's
 * contours and mesh with the eye data into FaceItemsData, stores the outcome in the flow and
 * returns it. A failed mesh result is passed on as it is, and reset puts the flow back to Default.
 */
package com.telvivo.m2.mediapipe_detection.processor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceItemsData
import com.telvivo.m2.core_common.model.face.EyesContoursData
import com.telvivo.m2.core_common.model.face.toAbsolutePoint
import com.telvivo.m2.core_common.recognizer.EyeRecognizer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MediaPipeFaceItemsDetectionProcessor(
    context: Context,
    assetHelper: AssetHelper,
    eyeRecognizer: EyeRecognizer,
) {
    /**
     * Holds the latest outcome for observers. It starts at Default, moves to InProgress at the
     * start of each processImage call, and then moves to that call's result; state is the
     * read-only view for collectors.
     */
    internal val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    /**
     * Both helper processors are created once per instance and reused by every processImage call.
     */
    internal val faceMeshDetectionProcessor =
        MediaPipeFacePointsDetectionProcessor(context, assetHelper)

    internal val eyesMasksDetectionProcessor =
        MediaPipeEyesMasksDetectionProcessor(assetHelper, eyeRecognizer)

    suspend fun processImage(
        data: CropImageData,
    ): DetectionResult<*> {

        val imageData = data.originalImageData

        // Set before the suspending mesh call, so collectors can tell which image, by its key, is
        // being processed while detection runs.
        _state.update { DetectionResult.InProgress(imageKey = imageData.key) }

        val processingResult = faceMeshDetectionProcessor.processImage(data)

        val resultData = if (processingResult is DetectionResult.Success<*>) {
            // Success data is cast to FaceContoursAndMeshData, so any other payload type throws
            // ClassCastException here.
            val contoursData = (processingResult.data as FaceContoursAndMeshData).contoursData
            // Inside with(imageData), image and its size refer to the original image, so the boxes
            // and points below are in that image's pixel space.
            val eyesData: DetectionResult<*> = with(imageData) {
                val leftEyeData = contoursData.leftEye
                val rightEyeData = contoursData.rightEye

                val eyesContoursData = EyesContoursData(
                    leftEye = leftEyeData,
                    rightEye = rightEyeData,
                )

                val imageSize = image.size

                // The relative box is turned into pixel bounds with the image size. Those bounds
                // are passed to createEyeMask and are also used as the top-left offset when the
                // mask is drawn below; the relative box is kept for the size check.
                val leftEyeRelativeBounds = leftEyeData.relativeBoundingBox()
                val leftEyeBounds = leftEyeRelativeBounds.toAbsolute(imageSize)
                val leftEyeMaskBitmap = eyesMasksDetectionProcessor.createEyeMask(
                    image,
                    leftEyeBounds,
                )

                val rightEyeRelativeBounds = rightEyeData.relativeBoundingBox()
                val rightEyeBounds = rightEyeRelativeBounds.toAbsolute(imageSize)
                val rightEyeMaskBitmap = eyesMasksDetectionProcessor.createEyeMask(
                    image,
                    rightEyeBounds,
                )

                // The left mask is drawn on a blank bitmap, the right one on a copy of it
                val eyesMaskBitmap = Bitmap.createBitmap(
                    Bitmap.createBitmap(
                        imageSize.width,
                        imageSize.height,
                        Bitmap.Config.ARGB_8888,
                    )
                ).run {
                    // The left mask is drawn with its top-left corner at the left eye's pixel
                    // bounds.
                    Canvas(this).apply {
                        drawBitmap(
                            leftEyeMaskBitmap,
                            leftEyeBounds.left.toFloat(),
                            leftEyeBounds.top.toFloat(),
                            null,
                        )
                    }

                    // run returns this second bitmap, with the right mask drawn at the right eye's
                    // bounds, and it is the bitmap that becomes regularMask.
                    Bitmap.createBitmap(this).also {

                        Canvas(it).drawBitmap(
                            rightEyeMaskBitmap,
                            rightEyeBounds.left.toFloat(),
                            rightEyeBounds.top.toFloat(),
                            null,
                        )
                    }
                }

                // A separate image-sized ARGB_8888 bitmap, transparent when created, on which the
                // two eye contours are traced in yellow; it becomes contourMask.
                val eyesContoursBitmap = Bitmap.createBitmap(
                    imageSize.width,
                    imageSize.height,
                    Bitmap.Config.ARGB_8888,
                ).apply {

                    val paint = Paint().apply {
                        strokeWidth = 1f
                        color = Color.YELLOW
                    }

                    // Each relative contour point is converted to pixel coordinates for the image
                    // size before it is drawn.
                    val leftEyeCirclePoints = leftEyeData.relativePoints.map {
                        it.toAbsolutePoint(imageSize, true)
                    }

                    val rightEyeCirclePoints = rightEyeData.relativePoints.map {
                        it.toAbsolutePoint(imageSize, true)
                    }

                    Canvas(this).apply {
                        listOf(
                            leftEyeCirclePoints,
                            rightEyeCirclePoints,
                        ).forEach { points ->
                            this.drawPath(
                                Path().apply {
                                    // The path starts at the first point, so an eye with no
                                    // contour points would throw IndexOutOfBoundsException. lineTo
                                    // then visits every point, the first one included, and the
                                    // path is not closed back to the start.
                                    moveTo(
                                        points[0].x,
                                        points[0].y,
                                    )

                                    points.forEach {
                                        lineTo(
                                            it.x,
                                            it.y,
                                        )
                                    }
                                },
                                paint,
                            )
                        }
                    }
                }

                // Eyes are valid only if both relative bounding boxes are large enough
                val eyeStateValidationResult = listOf(
                    leftEyeRelativeBounds,
                    rightEyeRelativeBounds,
                ).all { rect ->
                    rect.width() >= 0.11 && rect.height() >= 0.02
                }

                // A false isEyesLarge does not make the result an Error: the masks and pupils are
                // still returned.
                EyesData(
                    regularMask = eyesMaskBitmap,
                    contourMask = eyesContoursBitmap,
                    leftEyeRelativePoint = leftEyeData.pupil,
                    rightEyeRelativePoint = rightEyeData.pupil,
                    isEyesLarge = eyeStateValidationResult,
                )
            }.let { DetectionResult.Success(data = it) }

            // The let above always builds eyesData as Success, so only the first branch runs; the
            // other branches keep the when exhaustive.
            when (eyesData) {
                is DetectionResult.Success<*> -> {
                    // The result carries the mesh processor's contours and mesh unchanged, plus
                    // the new eye data.
                    val faceData = processingResult.data
                    DetectionResult.Success(
                        data = FaceItemsData(
                            faceData.contoursData,
                            faceData.meshData,
                            eyesData.data as EyesData,
                        )
                    )
                }

                is DetectionResult.Error -> eyesData

                // These branches return whatever the flow holds now. That is normally the
                // InProgress value set at the start of the call, unless reset changed it in the
                // meantime.
                DetectionResult.Default,
                /** This is not possible state in this case **/
                is DetectionResult.InProgress,
                -> _state.value
            }
        } else {
            // Only reached for a non-Success mesh result. An Error is passed through, while
            // Default or InProgress fall back to the current flow value; the Success branch cannot
            // run here.
            when (processingResult) {
                is DetectionResult.Error -> processingResult
                DetectionResult.Default,
                /** This is not possible state in this case **/
                is DetectionResult.InProgress,
                is DetectionResult.Success<*>,
                -> _state.value
            }
        }

        // The flow ends up holding exactly the value that is returned, so collectors and the
        // caller see the same outcome.
        _state.update { resultData }

        return resultData
    }

    /**
     * Puts the flow back to Default. If a processImage call is still running, its final update
     * replaces this value.
     */
    fun reset() {
        _state.update { DetectionResult.Default }
    }
}
