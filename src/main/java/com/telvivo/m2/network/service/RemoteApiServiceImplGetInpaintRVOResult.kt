/*
 * Fetches the inpaint RVO result for taskId through a call that takes headers, logs it under that
 * same taskId, and returns it.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.ResponseImageData

class RemoteApiServiceImplGetInpaintRVOResult(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) : suspend (Map<String, String>) -> Any? {
    override suspend fun invoke(headers: Map<String, String>): Any? {
        val bitmap = impl.servicesHolder.inpaintService.getInpaintRVOResult(headers, taskId)
        impl.logManager.updateWithResponse(ResponseImageData(taskId, bitmap))
        return bitmap
    }
}
