package com.telvivo.m2.detection.processor

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.detection.recognizer.DemographicsRecognizer

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds only a state that starts as Default; no member here ever changes it.
 */
class DemographicsDetectionProcessor(
    private val assetHelper: AssetHelper,
    private val recognizer: DemographicsRecognizer,
) {
    private val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state = _state.asStateFlow()
}
