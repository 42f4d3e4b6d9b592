/*
 * Forwards cancelling a hair-edit task, with the caller's headers, to inpaintHairEditorService.
 */
package com.telvivo.m2.network.service

suspend fun RemoteApiServiceImpl.cancelHairEditTaskRequest(
    headers: Map<String, String>,
    taskId: String
) {
    servicesHolder.inpaintHairEditorService.cancelTask(headers, taskId)
}
