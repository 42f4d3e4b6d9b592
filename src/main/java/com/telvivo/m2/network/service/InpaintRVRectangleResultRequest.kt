/*
 * Fetches the inpaint result bitmap for a task id using the given headers, records it with the log
 * manager under that id, and returns it.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ResponseImageData

internal class InpaintRVRectangleResultRequest(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) {
    suspend operator fun invoke(headers: Map<String, String>): Bitmap {
        val result = impl.servicesHolder.inpaintService.getInpaintRVRectangleResult(headers, taskId)
        impl.logManager.updateWithResponse(ResponseImageData(taskId, result))
        return result
    }
}
