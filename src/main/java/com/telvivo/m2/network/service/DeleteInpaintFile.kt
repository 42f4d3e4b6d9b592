/*
 * Deletes a file through inpaintService and returns whatever deleteFile returns.
 */
package com.telvivo.m2.network.service

suspend fun RemoteApiServiceImpl.deleteInpaintFile(
    headers: Map<String, String>,
    fileId: String
) = servicesHolder.inpaintService.deleteFile(headers, fileId)
