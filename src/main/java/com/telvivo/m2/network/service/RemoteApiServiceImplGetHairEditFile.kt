/*
 * Fetches the file for fileId through a call that takes headers, then records it under taskId in
 * the log manager before returning it.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.ResponseImageData

class RemoteApiServiceImplGetHairEditFile(
    private val impl: RemoteApiServiceImpl,
    private val fileId: String,
    private val taskId: String,
) : suspend (Map<String, String>) -> Any? {
    override suspend fun invoke(headers: Map<String, String>): Any? {
        val bitmap = impl.servicesHolder.inpaintHairEditorService.getFile(headers, fileId)
        impl.logManager.updateWithResponse(ResponseImageData(taskId, bitmap))
        return bitmap
    }
}
