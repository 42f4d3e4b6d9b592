/*
 * Wraps a local image file as one multipart part and sends it with the caller's headers to
 * aiBeautyService, returning its processImage result.
 */
package com.telvivo.m2.network.service

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun RemoteApiServiceImpl.processAiBeautyImage(file: File, headers: Map<String, String>) =
    aiBeautyService.processImage(
        headers = headers,
        filePart = MultipartBody.Part.createFormData(
            name = file.name,
            filename = file.name,
            body = file.asRequestBody("image/jpeg".toMediaType())
        )
    )
