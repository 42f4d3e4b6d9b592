/*
 * Returns a suspend action that fetches a task's result bitmap, using request headers supplied
 * when the action is invoked.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ResponseImageData

internal fun RemoteApiServiceImpl.aiBeautyGetResultAction(taskId: String): (suspend (Map<String, String>) -> Bitmap) {
    return {
        aiBeautyService.getResult(
            headers = it,
            taskId = taskId
        ).also {
            // Logs the bitmap under the task id, and `also` passes it back unchanged.
            logManager.updateWithResponse(ResponseImageData(taskId, it))
        }
    }
}
