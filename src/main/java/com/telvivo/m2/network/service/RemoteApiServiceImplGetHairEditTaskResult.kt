/*
 * Requests the task result for one fixed taskId as a function of request headers, so a caller
 * supplies the headers on each attempt.
 */
package com.telvivo.m2.network.service

class RemoteApiServiceImplGetHairEditTaskResult(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) : suspend (Map<String, String>) -> Any? {
    override suspend fun invoke(headers: Map<String, String>): Any? {
        return impl.servicesHolder.inpaintHairEditorService.getTaskResult(headers, taskId)
    }
}
