/*
 * Holds one face's point, teeth and eye detection results as three separate mutable state flows,
 * each starting at DetectionResult.Default.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult
import kotlinx.coroutines.flow.MutableStateFlow

class FaceState {
    val facePointsDetectorState: MutableStateFlow<DetectionResult<*>> = MutableStateFlow(DetectionResult.Default)
    val teethDetectorState: MutableStateFlow<DetectionResult<*>> = MutableStateFlow(DetectionResult.Default)
    val eyesDetectorState: MutableStateFlow<DetectionResult<*>> = MutableStateFlow(DetectionResult.Default)
}
