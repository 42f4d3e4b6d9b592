/*
 * Suspend predicate true only for Success or Error results; Default and other states give false.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult

private val firstSuccessOrErrorPredicate: suspend (DetectionResult<*>) -> Boolean = { detectionResult ->
    when (detectionResult) {
        is DetectionResult.Success<*>, is DetectionResult.Error -> true
        else -> false
    }
}
