/*
 * Pairs a mutable image key with an observable detection result that starts at `Default`.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.detection.DetectionResult
import kotlinx.coroutines.flow.MutableStateFlow

class DetectorState<T : Any>(
    var imageKey: String
) {
    val result = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
}
