/*
 * Declares a logging contract with three operations: adding a log entry, recording an image
 * request, and updating with an image response.
 */
package com.telvivo.m2.logging.manager

import com.telvivo.m2.core_common.model.RequestsImageData
import com.telvivo.m2.core_common.model.ResponseImageData

interface LogManager {

    fun addTextToLastLog(data: LogData)

    fun addRequest(data: RequestsImageData)

    fun updateWithResponse(data: ResponseImageData)
}
