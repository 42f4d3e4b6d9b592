/*
 * Wraps the image id, mask id and inpaint config in one request body and sends it with the
 * caller's headers through the inpaint service's RVO call.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.network.model.InpaintRequestData
import com.telvivo.m2.network.model.invoke

internal suspend inline fun RemoteApiServiceImpl.requestInpaintRVOBody(
    imageId: String,
    maskId: String,
    config: RemoteInpaintConfig,
    headers: Map<String, String>
) =
    servicesHolder.inpaintService.requestInpaintRVO(
        headers = headers,
        data = InpaintRequestData(imageId, maskId, config)
    )
