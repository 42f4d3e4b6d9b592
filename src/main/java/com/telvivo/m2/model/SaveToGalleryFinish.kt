package com.telvivo.m2.model

import android.app.Activity

private suspend fun EditorViewModel.saveToGalleryFinish(activity: Activity) {
    requestReviewIfNecessary(activity)

    // Runs only after the review request returns.
    galleryDataRepository.setLastPosition(0)
}
