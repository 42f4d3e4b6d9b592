/*
 * Resets the gallery's last position to zero, then calls observeMediaItemsCountChange with false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl

internal suspend fun MainScreenViewModel.resetGalleryAndObserve() {
    (galleryDataRepository as GalleryDataRepositoryImpl).setLastPosition(0)
    galleryDataRepository.observeMediaItemsCountChange(false)
}
