/*
 * Holds the image-level face detection result, starting at Default, plus one FaceState per face.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult
import kotlinx.coroutines.flow.MutableStateFlow

class FacesState {
    val facesDetectorState = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val faces = arrayListOf<FaceState>()
}
