/*
 * Holds a skin detection state that starts at Default, and reset returns it to Default. Nothing
 * here writes any other value, though _state is internal, so code in the same module can.
 */
package com.telvivo.m2.detection.processor

import kotlinx.coroutines.flow.update
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.detection.recognizer.SkinRecognizer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SkinDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: SkinRecognizer,
) {
    internal val _state: MutableStateFlow<DetectionResult<Any>> =
        MutableStateFlow(DetectionResult.Default)
    val state: StateFlow<DetectionResult<Any>> = _state.asStateFlow()

    fun reset() {
        _state.update { DetectionResult.Default }
    }
}
