package com.telvivo.m2.network.model

import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.core_common.model.SchedulerType

/** Output format and scheduler of requests whose callers give none (RemoteInpaintConfig's defaults). */
val defaultOutFormat = OutFormatType.JPG
val defaultSchedulerType = SchedulerType.EulerDiscreteScheduler

/**
 * The inpaint request body for the two files and the config: every config value goes into the body,
 * the enums by their sent value or name.
 */
operator fun InpaintRequestData.Companion.invoke(
    imageId: String,
    maskId: String,
    config: RemoteInpaintConfig,
) = InpaintRequestData(
    imageId = imageId,
    maskId = maskId,
    prompt = config.prompt,
    negativePrompt = config.negativePrompt,
    guidanceScale = config.guidanceScale,
    steps = config.steps,
    strength = config.strength,
    dim = config.dim,
    seed = config.seed,
    checkerScale = config.checkerScale,
    checkerBeforeInpaint = false,
    safetyType = config.safetyType.name,
    fast = config.fast,
    vanishMask = config.vanishMask,
    resizeInfer = config.resizeInfer,
    outFormat = config.outFormat.value,
    numImages = config.numImages,
    scheduler = config.scheduler.name,
)
