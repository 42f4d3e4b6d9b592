/*
 * Uploads a file as one multipart form part to the hair-editor inpaint service instead of the main
 * inpaint service.
 */
package com.telvivo.m2.network.service

import java.io.File

import kotlin.text.substringBefore

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend inline fun RemoteApiServiceImpl.uploadHairEditFileBody(
    file: File,
    headers: Map<String, String>
) = run {
    // The name is cut at the first ".jpg" and ".jpg" is added back, so "x.jpg.bak" becomes "x.jpg"
    // for both the part name and the filename.
    val multipartBody = MultipartBody.Part.createFormData(
        name = "${file.name.substringBefore(".jpg")}.jpg",
        filename = "${file.name.substringBefore(".jpg")}.jpg",
        body = file.asRequestBody()
    )
    servicesHolder.inpaintHairEditorService.uploadFile(headers, multipartBody)
}
