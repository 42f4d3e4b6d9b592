/*
 * Wraps a local image file as one multipart part and uploads it with the caller's headers through
 * aiBeautyNewService.uploadFile.
 */
package com.telvivo.m2.network.service

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun RemoteApiServiceImpl.uploadAiBeautyNewFile(
    file: File,
    headers: Map<String, String>
) = aiBeautyNewService.uploadFile(
    headers = headers,
    filePart = MultipartBody.Part.createFormData(
        name = file.name,
        filename = file.name,
        body = file.asRequestBody("image/jpeg".toMediaType())
    )
)
