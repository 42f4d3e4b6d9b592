package com.telvivo.m2.data.repository

suspend fun ActiveImageStoreImpl.setActiveImageSourceType() {
    val activeImage = activeImageDao.getActiveImage() ?: return
    // Skipped when there is no active image; otherwise updates that image's source type.
    activeImageDao.updateSourceType(activeImage.id)
}
