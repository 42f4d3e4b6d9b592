/*
 * Cancels all remote tool tasks tied to the wrapper's image data.
 */
package com.telvivo.m2.model.category

internal suspend fun AiBeautyToolsViewModel.cancelRemoteTools(wrapper: AiBeautyToolsViewModel.SimpleCroppedFaceDataWrapper) {
    remoteToolsRepository.cancelAllTasks(wrapper.imageData)
}
