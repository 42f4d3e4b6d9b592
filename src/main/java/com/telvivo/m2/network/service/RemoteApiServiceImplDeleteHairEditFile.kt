/*
 * Wraps a deleteFile request for one fixed fileId as a function of request headers, so a caller
 * supplies the headers on each attempt.
 */
package com.telvivo.m2.network.service

class RemoteApiServiceImplDeleteHairEditFile(
    private val impl: RemoteApiServiceImpl,
    private val fileId: String,
) : suspend (Map<String, String>) -> Any? {
    override suspend fun invoke(headers: Map<String, String>): Any? {
        return impl.servicesHolder.inpaintHairEditorService.deleteFile(headers, fileId)
    }
}
