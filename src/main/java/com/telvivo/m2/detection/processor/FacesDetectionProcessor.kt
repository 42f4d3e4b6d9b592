/*
 * Runs ML Kit face detection on an image and publishes each run's progress and outcome through a
 * state flow. processImage sets the state to InProgress, scales the image and swaps in a fresh
 * detector client. It then waits for the detection task and stores either the sorted faces or a
 * not-found error. reset closes the client and returns the state to Default.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.detection.exception.FacesNotFoundException
import com.telvivo.m2.detection.ext.sorted
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

class FacesDetectionProcessor {

    /**
     * Holds the client from the latest run, and each run closes the previous one before replacing
     * it.
     */
    var detector: FaceDetector? = null
    private val _state = MutableStateFlow<DetectionResult<List<Face>>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<List<Face>>> = _state.asStateFlow()
    private val imageSize = 512

    /**
     * Built once per instance on first use and shared by every client created later.
     */
    private val options by lazy {
        FaceDetectorOptions(
            FaceDetectorOptions.LANDMARK_MODE_ALL,
            FaceDetectorOptions.CONTOUR_MODE_NONE,
            FaceDetectorOptions.CLASSIFICATION_MODE_NONE,
            FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE,
            0.13f
        )
    }

    suspend fun processImage(data: ImageData): DetectionResult<List<Face>> {
        _state.update { DetectionResult.InProgress(data.key) }

        val bitmap = data.image.run {
            // Scales so the shorter side becomes 512 pixels and keeps the aspect ratio: 1024x2048
            // gives scale 0.5 and a 512x1024 bitmap.
            val scale = imageSize.toFloat() / minOf(width, height)
            Bitmap.createScaledBitmap(this, (width * scale).toInt(), (height * scale).toInt(), true)
        }

        val image = InputImage.fromBitmap(bitmap, 0)
        val client = FaceDetection.getClient(options)
        detector?.close()
        detector = client
        val facesResult = client.process(image).await()

        return when {
            // An empty face list is reported as an Error, not as an empty Success.
            facesResult.isNotEmpty() -> {
                DetectionResult.Success(facesResult.sorted())
            }

            else -> DetectionResult.Error(FacesNotFoundException("Faces not found!"))
        }.also { result -> _state.update { result } }
    }

    fun reset() {
        detector?.close()
        detector = null
        _state.update { DetectionResult.Default }
    }
}
