/*
 * Runs face detection once per FacesState on the default dispatcher, stores the result, and after
 * a Success rebuilds the list with one FaceState per face. For a single face, point, teeth and eye
 * detection launch as concurrent children of the caller's scope; applyFaces launches after every
 * Success.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.detectFaces(
    facesState: FacesState,
    detectionManager: DetectionManagerImpl,
    imageKey: String,
    imageData: ImageData
) {
    // Any non-Default state means detection already ran, so repeat calls do nothing.
    if (facesState.facesDetectorState.value !is DetectionResult.Default) return

    // A null result leaves the state Default, so a later call can retry.
    val faceDetectorResult = withContext(detectionManager.dispatcherProvider.default) {
        detectFacesOnBackground(detectionManager, imageKey, imageData)
    } ?: return

    facesState.facesDetectorState.update { faceDetectorResult }

    // Non-Success results are still stored above, so they also block reruns.
    if (faceDetectorResult !is DetectionResult.Success) {
        return
    }

    facesState.faces.clear()

    val facesCount = faceDetectorResult.data.size

    for (i in 0 until facesCount) {
        facesState.faces.add(FaceState())
    }

    // With 0 or 2+ faces, every per-face state stays Default.
    if (facesCount == 1) {
        facesState.faces.firstOrNull()?.let { faceState ->
            launch(detectionManager.dispatcherProvider.default) {
                detectFacePoints(
                    detectionManager,
                    facesCount,
                    faceState,
                    imageData,
                )
            }
            launch(detectionManager.dispatcherProvider.default) {
                detectTeeth(
                    detectionManager,
                    faceState,
                    imageData,
                )
            }
            launch(detectionManager.dispatcherProvider.default) {
                detectEyes(
                    detectionManager,
                    facesCount,
                    faceState,
                    imageData,
                )
            }
        }
    }

    launch(detectionManager.dispatcherProvider.default) {
        applyFaces(detectionManager, faceDetectorResult, imageData)
    }
}
