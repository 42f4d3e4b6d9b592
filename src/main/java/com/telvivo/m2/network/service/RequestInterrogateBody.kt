/*
 * Wraps an image id in an interrogate request body and sends it with the given headers through the
 * inpaint service.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.network.model.InterrogateRequestData

internal suspend inline fun RemoteApiServiceImpl.requestInterrogateBody(
    imageId: String,
    headers: Map<String, String>
) =
    servicesHolder.inpaintService.requestInterrogate(
        headers = headers,
        data = InterrogateRequestData(imageId)
    )
