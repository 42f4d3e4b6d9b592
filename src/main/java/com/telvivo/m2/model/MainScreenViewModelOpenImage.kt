/*
 * Loads the image at a URI, runs demographics detection on it, registers it as the active image
 * and as the session's original source, then opens the editor. The steps run in order: detection
 * is awaited before the active image is created on the IO dispatcher, and the editor starts only
 * after the session is set.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.createActiveImage
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun MainScreenViewModel.openImageInEditor(
    fileUri: Uri,
    imageSource: ImageSourceTypes,
    activity: MainActivity,
    needOpenCategory: EditorCategoryTypes?,
    showSO: Boolean
) {
    val source: Bitmap = BitmapUtils.loadSource(getApplication(), fileUri)
    val sourceData = ImageData.create(source)

    // A previous detection is dropped in favour of the newly opened image.
    demographicsDetectionJob?.cancel()
    val detectionJob = viewModelScope.async {
        detectDemographics(sourceData)
    }
    // Storing the job lets a later call cancel this detection, in which case await throws and the
    // editor is not opened.
    demographicsDetectionJob = detectionJob
    val demographics = detectionJob.await()

    (activeImageStore as ActiveImageStoreImpl).apply {
        withContext(dispatcherProvider.IO) {
            createActiveImage(
                initialUri = fileUri,
                imageData = sourceData,
                sourceType = imageSource,
                demographicsData = demographics
            )
        }
        // The same sourceData is passed as both initial and current image, so the session starts
        // with the current image equal to the original.
        sessionManager.setOriginalSource(
            cacheDir = imagedCacheDir,
            initialImage = sourceData,
            currentImage = sourceData,
            demographics = demographics
        )
    }
    EditorActivity.start(
        activity,
        needOpenCategory?.categoryName, showSO
    )
}
