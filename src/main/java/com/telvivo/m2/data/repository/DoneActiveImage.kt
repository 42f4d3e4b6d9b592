/*
 * Marks the current active image's edit type as DONE, or returns without change when there is no
 * active image.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ImageEditType

suspend fun ActiveImageStoreImpl.doneActiveImage() {
    val activeImage = activeImageDao.getActiveImage() ?: return
    activeImageDao.updateEditType(activeImage.id, ImageEditType.DONE)
}
