/*
 * Contract for processors that start detection with processImage, publish progress through state
 * and clear it with reset.
 */
package com.telvivo.m2.detection.tensorflow

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData

import kotlinx.coroutines.flow.StateFlow

interface TensorFlowImageProcessor<T> {

    val state: StateFlow<DetectionResult<*>>

    fun processImage(
        imageData: ImageData
    )

    fun reset()
}
