/*
 * Updates the source type recorded for the current active image; without an active image it
 * returns without change.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.ImageSourceTypes

suspend fun ActiveImageStoreImpl.setActiveImageSourceType(imageSourceType: ImageSourceTypes) {
    val activeImage = activeImageDao.getActiveImage() ?: return
    activeImageDao.updateSourceType(activeImage.id, imageSourceType)
}
