/*
 * Fetches task data for a task id from the inpaint service with the caller's headers, unchanged.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.network.model.TaskData

internal class TaskInfoRequest(
    private val impl: RemoteApiServiceImpl,
    private val taskId: String,
) {
    suspend operator fun invoke(headers: Map<String, String>): TaskData {
        return impl.servicesHolder.inpaintService.getTaskInfo(headers, taskId)
    }
}
