/*
 * Holds demographics detection state as a flow that starts at Default. The only method, reset,
 * puts it back to Default; the recognizer and asset helper are kept as fields but not used by this
 * class.
 */
package com.telvivo.m2.detection.processor

import kotlinx.coroutines.flow.update
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.detection.recognizer.DemographicsRecognizer

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class DemographicsDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: DemographicsRecognizer,
) {
    internal val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    fun reset() {
        _state.update { DetectionResult.Default }
    }
}
