/*
 * Builds a muscles effect manager from the current session, or returns null when the session has
 * no detected data yet. The detected body points are drawn over the original image, and the render
 * configs of the muscle tools for the current gender are collected into a set, so duplicate
 * configs appear once.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.mediapipe_detection.provider.MediaPipeBodyModelProviderImpl
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.muscles.MusclesEffectManagerImpl
import com.telvivo.m2.usecases.ShowBodyPointsUseCase

class MusclesEffectManagerFactory(
    private val model: MusclesToolsViewModel,
    private val provider: ResourceProvider
) : () -> MusclesEffectManagerImpl? {
    override fun invoke(): MusclesEffectManagerImpl? {
        val detectedData = model.sessionManager.getSession().detectedData ?: return null
        val assetHelper = model.assetHelper
        val originalImage = model.originalImageData.image
        val pointsBitmap = ShowBodyPointsUseCase(model.settingsProvider)
            .invoke(originalImage, detectedData.bodyPoints)
        // The !! throws if the renderers manager holds no effect manager, so invoke has to be
        // called after one exists.
        val mainEffectManager = model.renderersManager._effectManager!!
        val bodyModelProvider = MediaPipeBodyModelProviderImpl()
        val genderType = model.genderType
        val gradientConfigs = provider.provideMusclesTools(genderType)
            .map { it.renderConfig }
            .toSet()
        return MusclesEffectManagerImpl(
            assetHelper, pointsBitmap, mainEffectManager,
            detectedData, gradientConfigs, bodyModelProvider,
        )
    }
}
