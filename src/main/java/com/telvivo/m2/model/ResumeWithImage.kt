/*
 * Hands an active image to the editor. It resets the image source type, records the original and
 * current images with their demographics in the session manager, and starts the editor in a new
 * task with the forwarded uri as a secondary image.
 */
package com.telvivo.m2.model

import android.net.Uri
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.model.ActiveImageData
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.setActiveImageSourceType
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.screen_main.MainActivity

internal suspend fun MainScreenViewModel.resumeWithImage(
    data: ActiveImageData,
    originalUri: ImageData,
    activity: MainActivity,
    forwardingUri: Uri?,
) {
    (activeImageStore as ActiveImageStoreImpl).apply {
        setActiveImageSourceType(imageSourceType = ImageSourceTypes.None)

        allowUseNotificationManager = false
        // Only the first caller proceeds; a later call while the flag is set returns early,
        // although the two assignments above have already run.
        if (isOpeningOrRestoring.getAndSet(true)) return@apply

        try {
            showLoadingScreen(true)

            sessionManager.setOriginalSource(
                cacheDir = imagedCacheDir,
                initialImage = originalUri,
                currentImage = data.imageData,
                demographics = DemographicsData(
                    facesCount = data.facesCount,
                    demographics = data.demographicsData
                )
            )

            EditorActivity.start(
                activity = activity,
                newTask = true,
                secondaryImageUri = forwardingUri,
            )
        } catch (m: Exception) {
            // On failure only the loading screen is hidden, and the exception is not rethrown.
            showLoadingScreen(false)
        }
    }
}
