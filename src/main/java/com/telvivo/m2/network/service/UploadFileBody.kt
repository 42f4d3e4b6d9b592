/*
 * Uploads a file to the inpaint service as one multipart form part, with the part name and
 * filename both forced to end in .jpg.
 */
package com.telvivo.m2.network.service

import java.io.File

import kotlin.text.substringBefore

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend inline fun RemoteApiServiceImpl.uploadFileBody(
    file: File,
    headers: Map<String, String>
) = run {
    // "a.jpg" stays "a.jpg"; "a.png" has no ".jpg", so it is kept whole and becomes "a.png.jpg".
    val multipartBody = MultipartBody.Part.createFormData(
        name = "${file.name.substringBefore(".jpg")}.jpg",
        filename = "${file.name.substringBefore(".jpg")}.jpg",
        body = file.asRequestBody()
    )
    servicesHolder.inpaintService.uploadFile(headers, multipartBody)
}
