package com.telvivo.m2.detection.processor

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.detection.recognizer.SkinRecognizer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SkinDetectionProcessor(
    private val assetHelper: AssetHelper,
    private val recognizer: SkinRecognizer,
) {
    /**
     * Nothing in this class writes to the state, so collectors of state only ever see Default.
     */
    private val _state: MutableStateFlow<DetectionResult<Any>> =
        MutableStateFlow(DetectionResult.Default)
    val state: StateFlow<DetectionResult<Any>> = _state.asStateFlow()
}
