/*
 * Returns a suspend action that starts a face-beautifier request for an image and preset, using
 * headers supplied only when the action runs.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.network.model.FaceBeautifierRequestData

internal fun RemoteApiServiceImpl.aiBeautyNewRequestFaceBeautifierAction(
    imageId: String,
    presetId: String,
    outFormat: OutFormatType,
): (suspend (Map<String, String>) -> Any?) {
    return {
        aiBeautyNewService.requestFaceBeautifier(
            headers = it,
            FaceBeautifierRequestData(
                imageId = imageId,
                presetId = presetId,
                outFormat = outFormat.value
            )
        )
    }
}
