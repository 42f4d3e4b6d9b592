/*
 * Builds an uncrop request from an image id, a prompt, relative margins and two negative prompts,
 * bounds each input, and sends it with the caller's headers through the inpaint service. All other
 * generation settings are fixed values set here, so callers cannot change them.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.network.model.UncropAbsSize
import com.telvivo.m2.network.model.UncropRelativeSize
import com.telvivo.m2.network.model.UncropRequestData
import com.telvivo.m2.network.model.defaultOutFormat
import com.telvivo.m2.network.model.defaultSchedulerType

import kotlin.ranges.coerceIn
import kotlin.text.take

/**
 * The image id is cut to 70 characters, the prompt to 700 and each negative prompt to 1000. Each
 * relative side is clamped to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0. The absolute size is a
 * default UncropAbsSize with any negative side raised to 0. The sdxl group uses guidance 13, 10
 * steps, strength 0.9 and dim 1024; the sd2 group uses 14, 20, 0.99 and 512. Both use seed 0, and
 * super-resolution and fast are on.
 */
internal suspend inline fun RemoteApiServiceImpl.requestUncropBody(
    imageId: String,
    prompt: String,
    size: UncropRelativeSize,
    sdxlNegativePrompt: String,
    sd2NegativePrompt: String,
    headers: Map<String, String>
) =
    servicesHolder.inpaintService.requestUncrop(
        headers = headers,
        data = UncropRequestData(
            imageId = imageId.take(70),
            prompt = prompt.take(700),
            relativeSize = UncropRelativeSize(
                top = size.top.coerceIn(0f, 1.0f),
                bottom = size.bottom.coerceIn(0f, 1.0f),
                left = size.left.coerceIn(0f, 1.0f),
                right = size.right.coerceIn(0f, 1.0f)
            ),
            absSize = UncropAbsSize()
                .let { absSize ->
                    UncropAbsSize(
                        top = if (absSize.top < 0) 0 else absSize.top,
                        bottom = if (absSize.bottom < 0) 0 else absSize.bottom,
                        left = if (absSize.left < 0) 0 else absSize.left,
                        right = if (absSize.right < 0) 0 else absSize.right
                    )
                },
            scheduler = defaultSchedulerType.name,
            sdxlNegativePrompt = sdxlNegativePrompt.take(1000),
            sdxlGuidanceScale = 13.0f,
            sdxlSteps = 10,
            sdxlStrength = 0.90f.coerceIn(0f, 1.0f),
            sdxlDim = 1024,
            sdxlSeed = 0,
            sd2NegativePrompt = sd2NegativePrompt.take(1000),
            sd2GuidanceScale = 14.0f,
            sd2Steps = 20,
            sd2Strength = 0.99f.coerceIn(0f, 1.0f),
            sd2Dim = 512,
            sd2Seed = 0,
            useSuperResolution = true,
            outFormat = defaultOutFormat.value,
            fast = true
        )
    )
