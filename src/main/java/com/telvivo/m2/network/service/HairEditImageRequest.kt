/*
 * Sends a hair-edit request built from three ids and a remote inpaint config, trimming strings and
 * clamping numbers before the call.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.network.model.HairEditRequestData
import kotlin.math.max

/**
 * Longest negative prompt sent; ids are cut to 70 characters and the prompt to 700.
 */
private const val MAX_VALUE = 2_000

internal class HairEditImageRequest(
    private val impl: RemoteApiServiceImpl,
    private val imageId: String,
    private val maskId: String,
    private val faceId: String,
    private val config: RemoteInpaintConfig,
) {
    /**
     * Every clamp is a lower bound except strength: steps 2, dim 0 and strength 1.5 become steps
     * 5, width and height 1, and strength 1.
     */
    suspend operator fun invoke(headers: Map<String, String>) =
        impl.servicesHolder.inpaintHairEditorService.processImage(
            headers,
            HairEditRequestData(
                imageId = imageId.take(70),
                maskId = maskId.take(70),
                face_adapter_image_id = faceId.take(70),
                prompt = config.prompt.take(700),
                negativePrompt = config.negativePrompt.take(MAX_VALUE),
                guidanceScale = max(1f, config.guidanceScale),
                steps = max(5, config.steps),
                width = max(1, config.dim),
                height = max(1, config.dim),
                strength = config.strength.coerceIn(0f, 1f),
                ip_adapter_scale = 0.4f,
                seed = config.seed,
                outFormat = config.outFormat.value,
            )
        )
}
