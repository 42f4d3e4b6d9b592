/*
 * After a gallery save, runs the review-request check and resets the repository's last position to
 * 0.
 */
package com.telvivo.m2.model

import android.app.Activity
import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl

private suspend fun EditorViewModel.saveToGalleryFinish(activity: Activity) {
    requestReviewIfNecessary(activity)

    (galleryDataRepository as GalleryDataRepositoryImpl).setLastPosition(0)
}
