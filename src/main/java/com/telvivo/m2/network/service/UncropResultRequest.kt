/*
 * Fetches the uncrop result bitmap for a task id, passes it with that id to the log manager, and
 * returns the same bitmap.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ResponseImageData

internal class UncropResultRequest(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) {
    suspend operator fun invoke(headers: Map<String, String>): Bitmap {
        val result = impl.servicesHolder.inpaintService.getUncropResult(headers, taskId)
        impl.logManager.updateWithResponse(ResponseImageData(taskId, result))
        return result
    }
}
