/*
 * Fetches a task's interrogate result and returns its response body as a string, closing the body
 * after reading.
 */
package com.telvivo.m2.network.service

internal class InterrogateResultRequest(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) {
    suspend operator fun invoke(headers: Map<String, String>): String {
        return impl.servicesHolder.inpaintService.getInterrogateResult(headers, taskId).use {
            it.string()
        }
    }
}
