/*
 * Forwards cancelling an inpaint task, with the caller's headers, to inpaintService.
 */
package com.telvivo.m2.network.service

suspend fun RemoteApiServiceImpl.cancelInpaintTask(
    headers: Map<String, String>,
    taskId: String
) {
    servicesHolder.inpaintService.cancelTask(headers, taskId)
}
