/*
 * Prepares the editor's opening state from the session's initial image. It builds a blurred,
 * downscaled copy, records in isBlurredImageDark whether its average color is dark, and publishes
 * the blur as BlurImageReady. It then waits for the first non-null active image and logs a
 * start_editing analytics event that joins session demographics with the image's source, format,
 * resolution and album.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import com.telvivo.m2.analytics.model.StartEditingEvents
import com.telvivo.m2.core_utils.BitmapUtils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

private suspend fun EditorViewModel.initSourceData() {
    val initialImage = sessionManager.initialImageData.image
    val bitmap = Bitmap.createBitmap(initialImage)
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 256, 530, true)

    val blurImage = BitmapUtils.blurBitmap(scaledBitmap, 15f, 16)
    // Average color of the blurred image, taken from a 1x1 downscale
    val blurredImageColor = Bitmap.createScaledBitmap(blurImage, 1, 1, true).getPixel(0, 0)
    // The masks pull the red, green and blue bytes out of the packed pixel and drop alpha. For
    // example, 0xFF336699 gives 0x33, 0x66 and 0x99.
    val red = (blurredImageColor and 0xff0000) shr 16
    val green = (blurredImageColor and 0xff00) shr 8
    val blue = blurredImageColor and 0xff
    // Relative luminance of the average color
    isBlurredImageDark = red * 0.2126 + (green * 0.7152 + blue * 0.0722) <= 128.0

    // The blur is published before the suspending wait below, so the UI can show it first.
    _uiState.update {
        EditorUiState.BlurImageReady(blurImage)
    }

    val demographicsData = sessionManager.demographicsData.eventData
    // This suspends until a non-null active image arrives. Until then, no event is logged.
    val activeImage = activeImageStore.activeImage.filterNotNull().first()

    val sourceType = activeImage.sourceType
    val gender = demographicsData.gender
    val age = demographicsData.age
    val race = demographicsData.race
    val faces = demographicsData.faces
    val imageFormatStart = activeImage.format
    val imageResolutionStart = activeImage.resolution
    val albumName = activeImage.album

    // Demographic values go under the keys d_param1 to d_param3, next to the image details.
    val startEditingEventParams = buildMap {
        put("source", sourceType.typeName)
        put("d_param2", gender)
        put("d_param1", age)
        put("d_param3", race)

        put("detectedFaces", faces)
        put("imageResolutionStart", imageResolutionStart)
        put("imageFormatStart", imageFormatStart)
        put("albumName", albumName)
    }
    val startEditingEvent = StartEditingEvents.StartEditing("start_editing", startEditingEventParams)

    analyticsManager.logEvent(startEditingEvent)
}
