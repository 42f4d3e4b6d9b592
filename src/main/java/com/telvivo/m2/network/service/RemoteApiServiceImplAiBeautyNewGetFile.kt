/*
 * Returns a suspend action that downloads a file as a bitmap, using headers supplied when the
 * action runs.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ResponseImageData

internal fun RemoteApiServiceImpl.aiBeautyNewGetFileAction(
    fileId: String,
    taskId: String,
): (suspend (Map<String, String>) -> Bitmap) {
    return { headers ->
        aiBeautyNewService.getFile(
            headers = headers,
            fileId = fileId
        ).also {
            // Logs the image under taskId rather than fileId, so it stays tied to its task, and
            // returns it unchanged.
            logManager.updateWithResponse(ResponseImageData(taskId, it))
        }
    }
}
